package garvifen;

import android.view.View;

/**
 * Runs once an undo completes: deselects the view and refreshes the undo and compare controls.
 */
class PatchUndoDoneRunnable implements Runnable {

    final PatchFragment patchFragment;
    final View view;

    PatchUndoDoneRunnable(PatchFragment patchFragment, View view) {
        this.patchFragment = patchFragment;
        this.view = view;
    }

    @Override
    public void run() {
        // The order is kept: the view is deselected before the undo and compare controls are
        // refreshed.
        patchFragment.deselectView(view);
        patchFragment.updateUndoAndCompare();
    }
}
