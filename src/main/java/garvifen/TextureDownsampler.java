package garvifen;

import com.dravelin.garvifen.gpu.Texture;

import java.util.List;
import java.util.SortedSet;

/**
 * Scales a texture down and blurs it with a small Gaussian, once per iteration.
 */
public class TextureDownsampler extends TwoPassBlurFilter {

    /**
     * One texture per requested iteration count, at most outPixels on the longer side. Must run
     * on the GL thread; the caller owns the results.
     */
    public List<Texture> downsample(Texture texture, int outPixels, SortedSet<Integer> iterations) {
        // The set hands the iteration counts over in ascending order.
        return process(texture, outPixels, iterations);
    }

    @Override
    protected ShaderProgram createShaderProgram() {
        // Pairs the downsample fragment shader with the shared LTTexture vertex shader.
        return ShaderRegistry.getInstance().getProgram("LTTextureShader.vsh", "DownsampleShader.fsh");
    }
}
