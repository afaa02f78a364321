/*
 * Calls refreshState; undo hands it to runOnBackgroundThen to follow UndoRunnable.
 */
package garvifen;

final class RefreshStateRunnable implements Runnable {
    final RedEyeFragment fragment;

    RefreshStateRunnable(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshState();
    }
}
