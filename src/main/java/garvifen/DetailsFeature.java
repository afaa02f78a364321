/*
 * Sets up a shader-driven brush feature. The layouts and help pages depend on whether the screen
 * is two-pane, the shader gets two extra smoothed textures from the session, and strokes use soft
 * colors. Each onUpdate queues a ScalingTask, which calls back into setScalingFactors to write two
 * float uniforms; their limits also depend on the pane mode.
 */
package garvifen;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.gpu.Texture;

import java.util.Map;

public class DetailsFeature extends BaseShaderFeature {

    /**
     * Both stroke colors carry a factor of 1/8: kernelBase holds it only in its first channel, and
     * kernelScaled is built by scaling WHITE by 1/8. createStrokeConfig passes the two as the
     * stroke's color pair.
     */
    private static final RgbaColor kernelBase = new RgbaColor(1f/8, 0, 0, 0);
    private static final RgbaColor kernelScaled = RgbaColor.WHITE.scale(1f/8);

    @Override
    protected int getToolbarLayoutId() {
        return isTwoPane() ? R.layout.fragment_toolbar_details_small : R.layout.fragment_toolbar_details;
    }

    @Override
    protected int getLayoutResId() {
        return isTwoPane() ? R.layout.fragment_details_small : R.layout.fragment_details;
    }

    @Override
    protected String getFeatureName() {
        return "Details";
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.details_feature_title);
    }

    @Override
    protected String getShaderFileName() {
        return "DetailsFeatureShader.fsh";
    }

    @Override
    protected HelpConfig createHelpInfo() {
        boolean isSmall = isTwoPane();
        // isSmall picks the compact layouts for two-pane screens. The one added page names the
        // brush and eraser button ids.
        return HelpConfig.newBuilder()
                .setToolbarLayoutId(isSmall ? R.layout.feature_details_help_small : R.layout.feature_details_help)
                .addPage(isSmall ? R.layout.feature_details_help_page_2_small : R.layout.feature_details_help_page_2,
                        true,
                        R.id.brushButton,
                        R.id.eraserButton)
                .setVideo(R.raw.details_tutorial, false)
                .build();
    }

    @Override
    protected Map<String, Texture> getExtraTextures() {
        // Adds to the superclass map instead of replacing it, so the superclass entries stay; a
        // put under an existing key would overwrite that entry.
        Map<String, Texture> results = super.getExtraTextures();
        EditSession session = getSession();
        results.put("coarseSmoothImage", session.getCoarseSmoothedTexture());
        results.put("fineSmoothImage", session.getFineSmoothedTexture());
        return results;
    }

    @Override
    protected StrokeConfig createStrokeConfig() {
        StrokeConfig config =  super.createStrokeConfig();
        config.setColors(kernelBase, kernelScaled);
        config.setHardness(0.3f);
        return config;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // Two-pane gives fine 0.5 and coarse 4.5, while a single pane gives fine 0.75 and coarse
        // 2.5.
        final float fineMaxScalingFactor = isTwoPane() ? 0.5f : 0.75f;
        final float coarseMaxScalingFactor = isTwoPane() ? 4.5f : 2.5f;
        // The uniforms are not set here directly; the queued ScalingTask calls setScalingFactors
        // when it runs.
        execute(new ScalingTask(this, fineMaxScalingFactor, coarseMaxScalingFactor));
    }

    /**
     * Writes both uniforms by name on the current shader program, so the names must match those in
     * the shader loaded from getShaderFileName.
     */
    void setScalingFactors(float fine, float coarse) {
        ShaderProgram shader = getShaderProgram();
        shader.setFloat("fineMaxScalingFactor", fine);
        shader.setFloat("coarseMaxScalingFactor", coarse);
    }
}
