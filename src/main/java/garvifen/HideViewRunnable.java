package garvifen;

import android.view.View;

/**
 * Runs once an undo completes, refreshing the menu for the view and the undo and compare controls.
 */
class HideViewRunnable implements Runnable {

    final PatchFragment patchFragment;
    final View view;

    HideViewRunnable(PatchFragment patchFragment, View view) {
        this.patchFragment = patchFragment;
        this.view = view;
    }

    @Override
    public void run() {
        patchFragment.updateShareProviders(view);
        patchFragment.discardAndClose();
    }
}
