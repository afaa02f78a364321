/*
 * Sets each effect type on the painter back to 0; for WIPE, 0 selects the first WipeAction
 * constant.
 */
package garvifen;

class ResetAllModesRunnable implements Runnable {
    final FiltersFeature controller;

    ResetAllModesRunnable(FiltersFeature controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        for (EffectType filterMode : EffectType.values()) {
            controller.painter.setValue(filterMode, 0);
        }
    }
}
