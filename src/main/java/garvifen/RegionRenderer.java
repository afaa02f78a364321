package garvifen;

import android.graphics.RectF;

import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;

public interface RegionRenderer {

    /**
     * When this returns null, LTViewRenderer draws its own texture instead.
     */
    Texture getTexture(LTView view);

    /**
     * Updates the region; called with the view rectangle when {@link #needsUpdate} is true.
     */
    void updateRegion(LTView view, RectF region);

    /**
     * Whether the dirty region should be rendered into the texture's framebuffer.
     */
    boolean shouldRenderRegion(LTView view);

    /**
     * Renders the region to the internal texture.
     */
    void renderRegion(LTView view, RectF region);

    /**
     * Called after drawing when {@link #needsReset} is true.
     */
    void prepareRegion(LTView view, RectF region);

    /**
     * When true, updateRegion runs each frame with the view rectangle, before the main texture
     * pass.
     */
    boolean needsUpdate(LTView view);

    /**
     * When true, prepareRegion runs at the end of the frame with a null region.
     */
    boolean needsReset(LTView view);

    /**
     * When true, the main texture pass is skipped.
     */
    boolean isTextureReady(LTView view, RectF region);
}
