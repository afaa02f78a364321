/*
 * Asks the view to redraw its content; refreshHelpBackground runs it after RestoreStateRunnable.
 */
package garvifen;

final class RefreshDisplayRunnable implements Runnable {
    final RedEyeFragment fragment;

    RefreshDisplayRunnable(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getLtView().setNeedsDisplayContent(null);
    }
}
