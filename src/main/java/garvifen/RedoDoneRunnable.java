/*
 * Final step of a redo: if the fragment is still resumed and added, it hides the activity's
 * progress and refreshes the undo, redo and compare controls.
 */
package garvifen;

import com.dravelin.garvifen.MainFragmentActivity;

class RedoDoneRunnable implements Runnable {
    final MainScreenFragment fragment;

    RedoDoneRunnable(MainScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Without this guard, getActivity could be null after the fragment is detached.
        if (!fragment.isResumed() || !fragment.isAdded()) return;
        MainFragmentActivity mainActivity = (MainFragmentActivity)fragment.getActivity();
        mainActivity.hideProgress();
        fragment.updateUndoRedo();
    }
}
