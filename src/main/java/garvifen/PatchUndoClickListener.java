/*
 * Logs an undo click tagged with the feature name, then passes the clicked view to the fragment's
 * onUndoClick.
 */
package garvifen;

import android.view.View;

class PatchUndoClickListener implements View.OnClickListener {

    final PatchFragment patchFragment;

    PatchUndoClickListener(PatchFragment patchFragment) {
        this.patchFragment = patchFragment;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new ClickEvent(patchFragment.featureName + " Undo"));
        patchFragment.onUndoClick(v);
    }
}
