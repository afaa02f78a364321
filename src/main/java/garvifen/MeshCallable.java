/*
 * Background task that builds the grid warp mesh for the fragment's current session and matrices.
 */
package garvifen;

import com.dravelin.garvifen.features.reshape.GridWarpMesh;

import java.util.concurrent.Callable;

class MeshCallable implements Callable {
    final EditSession source;
    final ReshapeFragment fragment;

    MeshCallable(ReshapeFragment reshapeFragment, EditSession editSession) {
        fragment = reshapeFragment;
        source = editSession;
    }

    public Object call() {
        return createMesh();
    }

    public GridWarpMesh createMesh() {
        // The matrices are read from the fragment when the task runs, not when it is submitted.
        return new GridWarpMesh(source, fragment.scaleMatrix, fragment.orthoMatrix);
    }
}
