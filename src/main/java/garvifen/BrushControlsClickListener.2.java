package garvifen;

import android.view.View;

/**
 * Logs the click and shows or hides the two-pane brush preview panel.
 */
class BrushControlsClickListener implements View.OnClickListener {
    final ReshapeFragment fragment;

    BrushControlsClickListener(ReshapeFragment reshapeFragment) {
        fragment = reshapeFragment;
    }

    public void onClick(View view) {
        Logger.register(new SimpleClickEvent(this.fragment.tag, "Brush controls"));
        this.fragment.toggleBrushControls();
    }
}
