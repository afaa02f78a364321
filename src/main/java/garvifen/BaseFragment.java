package garvifen;

import com.dravelin.garvifen.gpu.Texture;

import java.util.Map;

/**
 * Brush feature whose shader reads the texture map given by getTextures.
 */
public abstract class BaseFragment extends BaseBrushFragment {

    /**
     * The shader's inputs. The default holds "image" and "alphaChannel"; the map is mutable, so
     * subclasses may add to it or replace entries.
     */
    protected Map<String, Texture> getTextures() {
        // Calls super directly, because createTextureMap here would go through the override back
        // into getTextures and recurse without end.
        return super.createTextureMap();
    }

    /**
     * File name of the feature's fragment shader.
     */
    protected abstract String getShaderName();

    @Override
    protected Map<String, Texture> createTextureMap() {
        // Subclasses customise inputs through getTextures, not by overriding this.
        return getTextures();
    }

    @Override
    protected String fragmentShaderName() {
        return getShaderName();
    }
}
