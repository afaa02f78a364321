/*
 * Background step that applies one one-direction warp to the shared mesh and asks the view to
 * redraw.
 */
package garvifen;

class ApplyWarpRunnable implements Runnable {
    final ReshapeTouchDelegate delegate;
    final WarpParams step;

    ApplyWarpRunnable(ReshapeTouchDelegate reshapeTouchDelegate, WarpParams warpParams) {
        delegate = reshapeTouchDelegate;
        step = warpParams;
    }

    public void run() {
        delegate.fragment.getMesh().warp(WarpType.WarpOneDirection, step);
        // Redraw is requested only after the warp so the frame shows the moved mesh.
        delegate.fragment.getLtView().setNeedsDisplayContent(null);
    }
}
