/*
 * Replays the fragment's featureMode, selected preset color and last target alpha into the overlay
 * model, so the model matches restored or reset fragment state.
 */
package garvifen;

final class RestoreStateRunnable implements Runnable {
    final RedEyeFragment fragment;

    RestoreStateRunnable(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.overlay.setMode(fragment.featureMode);
        fragment.overlay.setColor(fragment.presetColors[fragment.colorIndex]);
        fragment.overlay.setAlpha(fragment.overlayAlpha);
    }
}
