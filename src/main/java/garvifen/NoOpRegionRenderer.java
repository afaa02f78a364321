/*
 * Default RegionRenderer that takes no part in drawing. Every query returns false or null and
 * every action does nothing, so LTViewRenderer renders dirty regions nowhere, draws its own
 * texture each frame and never calls update or reset.
 */
package garvifen;

import android.graphics.RectF;

import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;

public class NoOpRegionRenderer implements RegionRenderer {
    @Override
    public boolean shouldRenderRegion(LTView view) {
        return false;
    }

    @Override
    public void renderRegion(LTView view, RectF region) {
    }

    @Override
    public void prepareRegion(LTView view, RectF region) {

    }

    @Override
    public Texture getTexture(LTView view) {
        // Null makes LTViewRenderer fall back to its own texture.
        return null;
    }

    @Override
    public void updateRegion(LTView view, RectF region) {
    }

    @Override
    public boolean isTextureReady(LTView view, RectF region) {
        // False keeps LTViewRenderer's main texture pass running.
        return false;
    }

    @Override
    public boolean needsUpdate(LTView view) {
        return false;
    }

    @Override
    public boolean needsReset(LTView view) {
        return false;
    }
}
