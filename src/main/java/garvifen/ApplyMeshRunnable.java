/*
 * Reports, after an undo step, whether the mesh can still undo, so the fragment updates its
 * compare and undo controls.
 */
package garvifen;

class ApplyMeshRunnable implements Runnable {
    final ReshapeFragment fragment;

    ApplyMeshRunnable(ReshapeFragment reshapeFragment) {
        fragment = reshapeFragment;
    }

    public void run() {
        fragment.applyMesh(fragment.getMesh().canUndo());
    }
}
