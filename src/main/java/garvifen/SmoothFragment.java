/*
 * Configures the smooth brush feature. The stroke color starts at the coarse parameters and, in
 * the phone layout only, switches in the background to coarse when a session starts and to fine
 * when it ends. The shader, chosen by layout, gets the session's coarse and fine smoothed textures
 * as extra inputs under fixed names. Brush intensity comes from a SmoothStrengthControl whose
 * maximum strength falls as strength rises.
 */
package garvifen;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.gpu.Texture;

import java.util.Map;

public class SmoothFragment extends BaseSmoothFragment {
    static final RgbaColor COARSE_SMOOTH_PARAMS = new RgbaColor(0.125f, 0.0f, 0.0f, 0.0f);
    /**
     * Differs from the coarse parameters only in its second component.
     */
    static final RgbaColor FINE_SMOOTH_PARAMS = new RgbaColor(0.125f, 0.4375f, 0.0f, 0.0f);
    private static final RgbaColor SMOOTH_MASK_PARAMS = RgbaColor.WHITE.scale(0.1875f);

    @Override
    protected int getToolbarLayoutId() {
        return isTwoPane() ? R.layout.toolbar_smooth_ipad : R.layout.toolbar_smooth;
    }

    @Override
    protected int getLayoutResId() {
        return isTwoPane() ? R.layout.bottom_menu_smooth_ipad : R.layout.bottom_menu_smooth;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.title_smooth);
    }

    @Override
    protected HelpConfig createHelpInfo() {
        boolean isTablet = isTwoPane();

        return HelpConfig.newBuilder()
                .setToolbarLayoutId(isTablet ? R.layout.help__smooth_ipad : R.layout.help__smooth)
                .addPage(isTablet ? R.layout.page__smooth_and_blur : R.layout.page__smooth,
                        true,
                        R.id.reshape_button,
                        R.id.refine_button,
                        R.id.tool_options_button)
                .setVideo(R.raw.smooth_demo, false)
                .build();
    }

    @Override
    protected void onSessionStart() {
        super.onSessionStart();

        if (!isTwoPane()) {
            // Phone layout only; a null stroke result skips the switch.
            Stroke currentStroke = getStrokeResult();
            if (currentStroke != null) {
                runOnBackground(new ApplyCoarseSmoothRunnable(this, currentStroke));
            }
        }
    }

    @Override
    protected void onSessionEnd() {
        super.onSessionEnd();

        if (!isTwoPane()) {
            Stroke currentStroke = getStrokeResult();
            if (currentStroke != null) {
                runOnBackground(new ApplyFineSmoothRunnable(this, currentStroke));
            }
        }
    }

    @Override
    protected IntensityController createIntensityController() {
        IntensityController smoothStrength = new SmoothStrengthControl(this, createSizeRange());
        // A strength of 0.3 gives SmoothStrengthControl a maximum strength of 0.3 - 0.06 = 0.24.
        smoothStrength.setProgress(0.4f);
        smoothStrength.setStrength(0.3f);

        return smoothStrength;
    }

    @Override
    protected String getShaderName() {
        return isTwoPane() ? "SmoothFeatureShaderIPad.fsh" : "SmoothFeatureShader.fsh";
    }

    @Override
    protected Map<String, Texture> getExtraTextures() {
        Map<String, Texture> textures = super.getExtraTextures();

        // These keys are the names the shader receives the textures under; entries are added to
        // the base class map.
        textures.put("coarseSmoothImage", getSession().getCoarseSmoothedTexture());
        textures.put("fineSmoothImage", getSession().getFineSmoothedTexture());

        return textures;
    }

    @Override
    protected String getFeatureName() {
        return "Smooth";
    }

    @Override
    protected StrokeConfig createStrokeConfig() {
        StrokeConfig strokeConfig = super.createStrokeConfig();

        // New strokes start with the coarse parameters, before any session start or end changes
        // them.
        strokeConfig.setColors(COARSE_SMOOTH_PARAMS, SMOOTH_MASK_PARAMS);

        strokeConfig.setSpacing(0.3f);

        return strokeConfig;
    }
}
