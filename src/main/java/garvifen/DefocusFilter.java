package garvifen;

import android.graphics.RectF;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;
import com.google.common.collect.ImmutableSortedSet;

/**
 * Defocus feature: shows the photo blurred by the two-pass (horizontal, then vertical) iterative
 * blur of TwoPassBlurFilter, and commits the blurred photo on accept.
 */
public class DefocusFilter extends BaseFeatureFragment {
    // Longer side of the blurred image, and the blur iterations run at that size.
    private static final int BLUR_PIXELS = 512;
    /**
     * Requested as a one-element set; the result at index 0 is that single count.
     */
    private static final int BLUR_ITERATIONS = 3;

    // Built and used on the GL thread.
    private Texture blurred;

    @Override
    protected String getFeatureName() {
        return "Defocus";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_defocus;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.fragment_toolbar_defocus;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.defocus_feature_title);
    }

    @Override
    protected void onUpdate() {
        super.onUpdate();
        // The old texture is freed before the new one is built, so only one is held. The compare
        // control is shown after the new blur exists.
        runOnBackgroundThen(() -> {
            releaseBlurred();
            blurred = new TextureDownsampler().downsample(getSession().getWorkingTexture(),
                    BLUR_PIXELS, ImmutableSortedSet.of(BLUR_ITERATIONS)).get(0);
            // Asks for a redraw, so renderRegion picks up the new texture.
            getLtView().setNeedsDisplayContent(null);
        }, () -> setCompareVisible(true));
    }

    @Override
    public boolean shouldRenderRegion(LTView view) {
        // Always true, so every region is filled from the blurred image.
        return true;
    }

    /**
     * Stretches the blurred image over the whole view texture, which the session commits on
     * accept.
     */
    @Override
    public void renderRegion(LTView view, RectF region) {
        // Until the first blur finishes, nothing is drawn.
        if (blurred != null) {
            // Built and freed on each call, so no GL objects outlive a frame.
            FilterRunner runner = new FilterRunner(blurred);
            runner.run();
            runner.release();
        }
    }

    @Override
    public void onDestroy() {
        // Freed on the background thread that built the texture, queued before the fragment is
        // torn down.
        runOnBackground(this::releaseBlurred);
        super.onDestroy();
    }

    private void releaseBlurred() {
        if (blurred != null) {
            blurred.release();
            blurred = null;
        }
    }
}
