/*
 * Runnable that swaps the texture shown by the view's renderer. It finishes pending GL work first,
 * then setTexture rebuilds the framebuffer, filter runner and pixel grid for the new texture.
 */
package garvifen;

import android.opengl.GLES20;

import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;

public class SetTextureTask implements Runnable {

    final LTView view;
    final Texture texture;

    public SetTextureTask(LTView view, Texture texture) {
        this.view = view;
        this.texture = texture;
    }

    @Override
    public void run() {
        // Wait for pending GL commands before swapping the texture.
        GLES20.glFinish();
        LTViewRenderer renderer = LTView.getRenderer(view);
        renderer.setTexture(texture);
    }
}
