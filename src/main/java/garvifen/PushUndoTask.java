/*
 * Commits the current patch on the GL thread. Under the model lock it copies the target texture
 * into the current one, stores the detached mesh with its rounded bounds as an undo entry, starts
 * a fresh mesh and clears busy.
 */
package garvifen;

import com.dravelin.garvifen.features.patch.CircularMesh;

class PushUndoTask implements Runnable {
    final PatchModel model;

    PushUndoTask(PatchModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        synchronized (model) {
            model.targetTexture.copyTo(model.currentTexture);
            model.mesh.detach();
            model.undoQueue.add(
                    new UndoEntry(model.mesh,
                            model.sourceBounds, model.targetBounds));

            model.mesh = new CircularMesh(model.currentTexture, model.projectionMatrix,
                    PatchModel.defaultFrameBounds);
            model.busy = false;
        }
    }
}
