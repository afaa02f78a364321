/*
 * Finishes PatchModel construction on the GL thread. It reads the image size from the source
 * texture, obtains currentTexture from the session, creates the filter runner, smooth drawer,
 * arrow renderer, projection matrix and first mesh, and only then sets ready.
 */
package garvifen;

import android.opengl.Matrix;

import com.dravelin.garvifen.features.patch.CircularMesh;
import com.dravelin.garvifen.gpu.SmoothDrawer;

class PatchModelInitializer implements Runnable {
    final PatchModel model;
    final EditSession textureStore;
    final float arrowWidth;
    final float arrowHeight;

    PatchModelInitializer(PatchModel model, EditSession session,
                                 float arrowWidth, float arrowHeight) {
        this.model = model;
        this.textureStore = session;
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
    }

    @Override
    public void run() {
        // Size and content bounds are set under the lock because the clamping setters read them
        // there.
        synchronized(model) {
            model.width = model.sourceTexture.getWidth();
            model.height = model.sourceTexture.getHeight();
            model.contentBounds.set(0, 0, model.width, model.height);
        }
        model.currentTexture = textureStore.getOrCreate("currentTexture",
                new TextureSupplier(model.sourceTexture));
        model.frameBuffer = new FilterRunner(model.currentTexture);
        model.drawer = new SmoothDrawer();
        model.arrowRenderer = new PointerDrawer(arrowWidth, arrowHeight);
        // Maps image pixels, 0 to width by 0 to height, to clip space.
        Matrix.orthoM(model.projectionMatrix, 0,
                0, model.width, 0, model.height, -1, 1);

        model.mesh = new CircularMesh(model.currentTexture, model.projectionMatrix,
                PatchModel.defaultFrameBounds);
        // Set last, because the draw methods skip their work until it is true.
        model.ready = true;
    }
}
