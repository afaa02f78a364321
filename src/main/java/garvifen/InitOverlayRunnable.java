/*
 * Creates the fragment's RedEyeModel from its resources, session and the current frame's
 * navigation model; the other overlay runnables dereference fragment.overlay, so they need this
 * one to have run.
 */
package garvifen;

final class InitOverlayRunnable
        implements Runnable {
    final RedEyeFragment fragment;

    InitOverlayRunnable(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.overlay = new RedEyeModel(fragment.getResources(), fragment.getSession(), fragment.getLtView().getCurrentFrameNavigationModel());
    }
}
