/*
 * Background half of an undo: steps the mesh back once and requests a redraw of the view.
 */
package garvifen;

class RefreshMeshRunnable implements Runnable {
    final ReshapeFragment fragment;

    RefreshMeshRunnable(ReshapeFragment reshapeFragment) {
        fragment = reshapeFragment;
    }

    public void run() {
        fragment.getMesh().undo();
        fragment.getLtView().setNeedsDisplayContent(null);
    }
}
