/*
 * Sets the overlay model's color to the value captured when selectColor queued it, then requests a
 * redraw so the new color shows.
 */
package garvifen;

final class SetColorRunnable
        implements Runnable {
    final RedEyeFragment fragment;
    final int color;

    SetColorRunnable(RedEyeFragment fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public void run() {
        fragment.overlay.setColor(color);
        fragment.getLtView().setNeedsDisplayContent(null);
    }
}
