/*
 * Handles the undo button: logs the click with the feature name and starts one background undo
 * step.
 */
package garvifen;

import android.view.View;

class ReshapeUndoClickListener implements View.OnClickListener {
    final ReshapeFragment fragment;

    ReshapeUndoClickListener(ReshapeFragment reshapeFragment) {
        fragment = reshapeFragment;
    }

    public void onClick(View view) {
        Logger.post(new ClickEvent(this.fragment.featureName + " Undo"));
        this.fragment.undo();
    }
}
