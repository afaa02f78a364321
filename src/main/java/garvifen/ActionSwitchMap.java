/*
 * Maps each WipeAction constant's ordinal to a fixed case number from 1 to 4, so a switch over
 * these numbers keeps working if the enum's ordinals change.
 */
package garvifen;

/* Synthetic class */
class ActionSwitchMap {
    static final int[] $SwitchMap$garvifen$WipeAction = new int[WipeAction.values().length];

    static {
        // Each entry has its own try block, so a missing constant leaves only its own slot at 0.
        try {
            $SwitchMap$garvifen$WipeAction[WipeAction.WIPE.ordinal()] = 1;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$garvifen$WipeAction[WipeAction.APPLY.ordinal()] = 2;
        } catch (NoSuchFieldError error2) {
        }
        try {
            $SwitchMap$garvifen$WipeAction[WipeAction.FILL.ordinal()] = 3;
        } catch (NoSuchFieldError error3) {
        }
        try {
            $SwitchMap$garvifen$WipeAction[WipeAction.CLEAR.ordinal()] = 4;
        } catch (NoSuchFieldError error4) {
        }
    }
}
