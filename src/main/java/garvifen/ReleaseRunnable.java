/*
 * Frees the overlay model on destroy; the null check covers a fragment destroyed before
 * InitOverlayRunnable created the model.
 */
package garvifen;

final class ReleaseRunnable
        implements Runnable {
    final RedEyeFragment fragment;

    ReleaseRunnable(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.overlay != null) {
            fragment.overlay.release();
        }
    }
}
