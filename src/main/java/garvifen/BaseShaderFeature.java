package garvifen;

import com.dravelin.garvifen.gpu.Texture;

import java.util.HashMap;
import java.util.Map;

/**
 * Brush feature drawn by one fragment shader over "image" and "alphaChannel", plus the textures
 * given by getExtraTextures.
 */
public abstract class BaseShaderFeature extends BaseBrushFragment {

    /**
     * File name of the feature's fragment shader.
     */
    protected abstract String getShaderFileName();

    /**
     * Textures added to the shader inputs. The returned map is mutable, so subclasses add to it.
     */
    protected Map<String, Texture> getExtraTextures() {
        // A new map on each call, so callers may add to it freely.
        return new HashMap<>();
    }

    /**
     * Blocks until the shader is loaded; call it on the GL thread, after onUpdate.
     */
    protected ShaderProgram getShaderProgram() {
        return awaitShader();
    }

    @Override
    protected Map<String, Texture> createTextureMap() {
        // Extras are put after the defaults, so an extra keyed "image" or "alphaChannel" replaces
        // that default.
        Map<String, Texture> textures = super.createTextureMap();
        textures.putAll(getExtraTextures());
        return textures;
    }

    @Override
    protected String fragmentShaderName() {
        return getShaderFileName();
    }
}
