/*
 * Pushes the fragment's current featureMode into the overlay model, recenters the zoom when the
 * model reports no valid ongoing edit, and then asks the view to redraw.
 */
package garvifen;

final class ModeApplyRunnable implements Runnable {
    final RedEyeFragment fragment;

    ModeApplyRunnable(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.overlay.setMode(fragment.featureMode);
        if (!fragment.overlay.isOngoingValid()) {
            fragment.zoomToCenter();
        }
        fragment.getLtView().setNeedsDisplayContent(null);
    }
}
