/*
 * Logs a click named after the feature plus " Apply", then resets the controller's filters.
 */
package garvifen;

import android.view.View;

class FiltersApplyClickListener implements View.OnClickListener {
    final FiltersFeature controller;

    FiltersApplyClickListener(FiltersFeature controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        Logger.post(new ClickEvent(this.controller.featureName + " Apply"));
        this.controller.resetFilters();
    }
}
