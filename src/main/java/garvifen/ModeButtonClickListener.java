/*
 * Logs the feature name and the effect type that effectButtons maps to the clicked view, then
 * passes the view to the controller.
 */
package garvifen;

import android.view.View;

class ModeButtonClickListener implements View.OnClickListener {
    final FiltersFeature controller;

    ModeButtonClickListener(FiltersFeature controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        Logger.post(new SimpleClickEvent(this.controller.featureName, this.controller.effectButtons.inverse().get(view).toString()));
        this.controller.onEffectButtonClicked(view);
    }
}
