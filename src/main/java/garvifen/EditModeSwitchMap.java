/*
 * Holds two lookup tables that turn enum ordinals into fixed case numbers: WipeAction WIPE, APPLY,
 * FILL and CLEAR become 1 to 4, and EffectType PAPER, LIGHTING, TEXTURE, LENS and WIPE become 1 to
 * 5. A slot left at 0 matches no case.
 */
package garvifen;

/* Synthetic class */
class EditModeSwitchMap {
    static final int[] $SwitchMap$garvifen$WipeAction = new int[WipeAction.values().length];
    /**
     * Declared final without an initializer, so it is assigned exactly once in the static block,
     * after the WipeAction entries are filled.
     */
    static final int[] $SwitchMap$garvifen$EffectType;

    static {
        // Each assignment sits in its own try block that ignores NoSuchFieldError, so one missing
        // constant does not stop the rest.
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
        $SwitchMap$garvifen$EffectType = new int[EffectType.values().length];
        try {
            $SwitchMap$garvifen$EffectType[EffectType.PAPER.ordinal()] = 1;
        } catch (NoSuchFieldError error5) {
        }
        try {
            $SwitchMap$garvifen$EffectType[EffectType.LIGHTING.ordinal()] = 2;
        } catch (NoSuchFieldError error6) {
        }
        try {
            $SwitchMap$garvifen$EffectType[EffectType.TEXTURE.ordinal()] = 3;
        } catch (NoSuchFieldError error7) {
        }
        try {
            $SwitchMap$garvifen$EffectType[EffectType.LENS.ordinal()] = 4;
        } catch (NoSuchFieldError error8) {
        }
        try {
            $SwitchMap$garvifen$EffectType[EffectType.WIPE.ordinal()] = 5;
        } catch (NoSuchFieldError error9) {
        }
    }
}
