package garvifen;

import com.dravelin.garvifen.gpu.Texture;

import java.util.List;
import java.util.SortedSet;

/**
 * Edge-preserving blur for the smoothed textures: neighbours whose colour differs from the
 * original pixel by much more than the colour sigma count for little, so edges stay sharp while
 * flat areas such as skin blur.
 */
public class Smoother extends TwoPassBlurFilter {
    private final float colorSigma;

    /**
     * @param colorSigma colour difference (0 to 1) at which a neighbour's weight has fallen to
     *        about 0.6
     */
    public Smoother(float colorSigma) {
        // Read once, when the shader program is created.
        this.colorSigma = colorSigma;
    }

    /**
     * One texture per level, in the levels' order; a level is a number of blur iterations.
     * Outputs are at most outPixels on their longer side. Must run on the GL thread; the caller
     * owns the results.
     */
    public List<Texture> smooth(Texture texture, int outPixels, SortedSet<Integer> levels) {
        return process(texture, outPixels, levels);
    }

    @Override
    protected ShaderProgram createShaderProgram() {
        ShaderProgram program = ShaderRegistry.getInstance().getProgram("LTTextureShader.vsh", "SmootherShader.fsh");
        // setFloat binds the program, so this needs a current GL context. The registry returns one
        // cached program for these shader names, so the uniform is set on that shared instance.
        program.setFloat("colorSigma", colorSigma);
        return program;
    }
}
