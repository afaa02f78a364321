/*
 * Final step of an undo: if the fragment is still resumed and added, it refreshes the undo, redo
 * and compare controls, then hides the activity's progress.
 */
package garvifen;

import com.dravelin.garvifen.MainFragmentActivity;

class UndoDoneRunnable implements Runnable {
    final MainScreenFragment fragment;

    UndoDoneRunnable(MainScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Without this guard, getActivity could be null after the fragment is detached.
        if (!fragment.isResumed() || !fragment.isAdded()) return;
        fragment.updateUndoRedo();
        MainFragmentActivity mainActivity = (MainFragmentActivity) fragment.getActivity();
        mainActivity.hideProgress();
    }
}
