package garvifen;

import android.view.View;

/**
 * Logs the click, updates the menu for the tapped view, then starts painting.
 */
class BrushClickListener implements View.OnClickListener {
    final BaseBrushFragment owner;

    BrushClickListener(BaseBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.register(new SimpleClickEvent(owner.featureName, "Brush"));
        owner.updateMenuState(v);
        owner.onBrushClick();
    }
}
