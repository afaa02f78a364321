/*
 * Logs the clicked child index under the feature name and effect type, then sets that index as the
 * effect's value.
 */
package garvifen;

class ModeValueChangeListener implements OnChildClickListener {
    final FiltersFeature controller;
    final EffectType mode;

    ModeValueChangeListener(FiltersFeature controller, EffectType mode) {
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public void onChildClick(ChildViewManager parent, int child) {
        Logger.post(new DetailedClickEvent(this.controller.featureName, this.mode.toString(), String.valueOf(child)));
        this.controller.setEffectValue(this.mode, child);
    }
}
