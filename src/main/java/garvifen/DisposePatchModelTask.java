/*
 * Runs on the GL thread via PatchModel.dispose and, holding the model's lock, releases the drawer,
 * arrow renderer, mesh and filter runner that the initializer created.
 */
package garvifen;

class DisposePatchModelTask implements Runnable {
    final PatchModel model;

    DisposePatchModelTask(PatchModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (!model.ready) {
            Logger.logError("PatchModel", "Disposing while construction didn't finish. Probable BUG");
        }

        synchronized (model) {
            model.drawer.release();
            model.arrowRenderer.release();
            model.mesh.release();
            model.frameBuffer.release();
        }
    }
}
