/*
 * Commits the fragment's pending red-eye edit by calling apply on its overlay model;
 * RedEyeFragment.apply queues it with runOnBackground.
 */
package garvifen;

final class ApplyRedEyeRunnable implements Runnable {
    final RedEyeFragment fragment;

    ApplyRedEyeRunnable(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.overlay.apply();
    }
}
