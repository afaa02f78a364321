package garvifen;

import android.view.View;

/**
 * Logs the click and toggles the brush preview (brush fragments) or shows or hides the two-pane
 * brush preview panel (Reshape); unlike the other buttons, it leaves the menu state alone.
 */
class BrushControlsClickListener implements View.OnClickListener {
    final BaseBrushFragment owner;
    final ReshapeFragment fragment;

    BrushControlsClickListener(BaseBrushFragment owner) {
        this.owner = owner;
        this.fragment = null;
    }

    BrushControlsClickListener(ReshapeFragment reshapeFragment) {
        this.owner = null;
        fragment = reshapeFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            Logger.post(new SimpleClickEvent(this.fragment.featureName, "Brush controls"));
            this.fragment.toggleBrushControls();
            return;
        }
        Logger.post(new SimpleClickEvent(owner.featureName, "Brush controls"));
        owner.showBrushControls();
    }
}
