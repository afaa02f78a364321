package garvifen;

import android.view.View;

/**
 * Logs the brush-controls click, then toggles the brush preview.
 */
class BrushClickListener implements View.OnClickListener {
    final FiltersFeature controller;

    BrushClickListener(FiltersFeature controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        Logger.register(new SimpleClickEvent(this.controller.featureName, "Brush controls"));
        this.controller.toggleBrushPreview();
    }
}
