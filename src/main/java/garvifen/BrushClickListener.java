package garvifen;

import android.view.View;

/**
 * For a brush fragment: logs the click, updates the menu for the tapped view, then starts
 * painting. For the Filters feature: logs the brush-controls click, then toggles the brush
 * preview.
 */
class BrushClickListener implements View.OnClickListener {
    final BaseBrushFragment owner;
    final FiltersFeature controller;

    BrushClickListener(BaseBrushFragment owner) {
        this.owner = owner;
        this.controller = null;
    }

    BrushClickListener(FiltersFeature controller) {
        this.owner = null;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller != null) {
            Logger.post(new SimpleClickEvent(this.controller.featureName, "Brush controls"));
            this.controller.toggleBrushPreview();
            return;
        }
        Logger.post(new SimpleClickEvent(owner.featureName, "Brush"));
        owner.selectView(v);
        owner.onBrushClick();
    }
}
