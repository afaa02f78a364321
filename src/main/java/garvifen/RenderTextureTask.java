/*
 * Runnable that looks up the view's renderer and renders into the given texture's rectangle,
 * flipped vertically. It issues GL calls, so it belongs on the GL thread.
 */
package garvifen;

import android.graphics.Rect;

import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;

public class RenderTextureTask implements Runnable {

    final LTView view;
    final Texture texture;
    final Rect rect;

    public RenderTextureTask(LTView view, Texture texture, Rect rect) {
        this.view = view;
        this.texture = texture;
        this.rect = rect;
    }

    @Override
    public void run() {
        LTViewRenderer renderer = LTView.getRenderer(view);
        renderer.renderTexture(texture, rect, true);
    }
}
