package garvifen;

import android.view.View;

/**
 * Logs the click and toggles the brush preview; unlike the other buttons, it leaves the menu state
 * alone.
 */
class BrushControlsClickListener implements View.OnClickListener {
    final BaseBrushFragment owner;

    BrushControlsClickListener(BaseBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.register(new SimpleClickEvent(owner.featureName, "Brush controls"));
        owner.showBrushControls();
    }
}
