/*
 * Wires two seek bars to a set of brush settings and shows a brush preview while they change. Each
 * bar's progress maps to a 0–1 fraction of its maximum. BrushSeekListener writes that fraction
 * into the settings, and the preview is redrawn from the settings' radius and alpha. The controls
 * panel fades in and out as a whole, while the preview fades separately and can hide itself after
 * a delay through a posted runnable. Two nested adapters let an intensity control or a brush
 * control act as the settings.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.SeekBar;

import com.dravelin.garvifen.ui.BrushPreview;
import com.google.common.base.Preconditions;

/** Manages the part of the screen taken up by the brush-settings controls. */
public class BrushPreviewController {
    /**
     * Panel holding the seek bars; its touch listener consumes every touch.
     */
    private final View view;
    private final BrushPreview preview;
    private final BrushSettings settings;
    private final int fadeDuration;
    /**
     * Milliseconds after show() before the preview hides itself; a value of zero or less posts no
     * auto-hide.
     */
    private final int hideDelay;
    /**
     * A single shared instance, so removeCallbacks can find and cancel the pending auto-hide.
     */
    private final Runnable hidePreviewRunnable = new HidePreviewRunnable(this);
    final SeekBar radiusSeekBar;
    final SeekBar alphaSeekBar;
    /**
     * One listener serves both bars and tells them apart by identity.
     */
    final SeekBar.OnSeekBarChangeListener seekListener = new BrushSeekListener(this);

    /**
     * Size and strength come from a painter's intensity control: size as progress, strength as
     * alpha.
     */
    public BrushPreviewController(View view, BrushPreview preview, IntensityControl control,
                           Context context) {
        this(view, preview, new IntensitySettings(control), context);
    }

    /**
     * Size is the control's scale against its maximum scale; strength is the alpha.
     */
    public BrushPreviewController(View view, BrushPreview preview, BrushControl control,
                           Context context) {
        this(view, preview, new BrushControlSettings(control), context);
    }

    public BrushPreviewController(View view, BrushPreview preview, BrushSettings settings,
                           Context context) {
        // A null view, preview or settings throws before any listener is attached.
        this.view = Preconditions.checkNotNull(view);
        this.preview = Preconditions.checkNotNull(preview);
        this.settings = Preconditions.checkNotNull(settings);

        Resources res = context.getResources();
        fadeDuration = res.getInteger(R.integer.brush_preview_controls_animation_duration_ms);
        hideDelay = res.getInteger(R.integer.brush_preview_controls_delay_ms);

        // Either bar may be absent from the layout; each is set up only when found.
        radiusSeekBar = view.findViewById(R.id.brushSizeSeekBar);
        if (radiusSeekBar != null) {
            // The listener is attached before setProgress, so setting the start position can call
            // back into applyRadius and store the rounded fraction, e.g. max 100 and fraction
            // 0.254 give progress 25, stored back as 0.25.
            radiusSeekBar.setOnSeekBarChangeListener(seekListener);
            radiusSeekBar.setProgress(Math.round(radiusSeekBar.getMax() * settings.getRadiusFraction()));
        }

        alphaSeekBar = view.findViewById(R.id.brushAlphaSeekBar);
        if (alphaSeekBar != null) {
            alphaSeekBar.setOnSeekBarChangeListener(seekListener);
            alphaSeekBar.setProgress(Math.round(alphaSeekBar.getMax() * settings.getAlphaFraction()));
        }

        view.setOnTouchListener(new BlockTouchListener(this));

        preview.setBrushAlpha(settings.getAlpha());
        preview.setBrushRadius(settings.getRadius());
        // Starts hidden along with the panel; show() brings both in.
        preview.setVisibility(View.GONE);

        view.setVisibility(View.GONE);
    }

    public void show() {
        // Passes the configured delay, so the preview fades out on its own while the panel stays.
        showPreview(hideDelay);
        FadeAnimations.fadeIn(view, fadeDuration);
    }

    public void hide() {
        hidePreview();
        FadeAnimations.fadeOut(view, fadeDuration);
        view.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * True while the controls or the preview are on screen.
     */
    public boolean isActive() {
        return isVisible() || isPreviewVisible();
    }

    /**
     * Reloads the seek bars and the preview from the settings, after they changed elsewhere.
     */
    public void refresh() {
        if (radiusSeekBar != null) {
            radiusSeekBar.setProgress(Math.round(radiusSeekBar.getMax() * settings.getRadiusFraction()));
        }
        if (alphaSeekBar != null) {
            alphaSeekBar.setProgress(Math.round(alphaSeekBar.getMax() * settings.getAlphaFraction()));
        }
        preview.setBrushRadius(settings.getRadius());
        // The preview alpha is held to 0.1–1.0, e.g. a setting of 0.02 is drawn at 0.1, while the
        // bar keeps the raw fraction.
        preview.setBrushAlpha(MathUtils.clamp(settings.getAlpha(), 0.1f, 1.0f));
        preview.invalidate();
    }

    void showPreview(int hideDelay) {
        // An already visible preview is not faded in again; either way, any pending auto-hide is
        // cancelled and, for a positive delay, posted again, so each call restarts the timer.
        if (!isPreviewVisible()) {
            FadeAnimations.fadeIn(preview, fadeDuration);
        }

        preview.removeCallbacks(hidePreviewRunnable);
        if (hideDelay > 0) {
            preview.postDelayed(hidePreviewRunnable, hideDelay);
        }
    }

    public void hidePreview() {
        if (isPreviewVisible()) {
            FadeAnimations.fadeOut(preview, fadeDuration);
            preview.setVisibility(View.GONE);
        }

        // Runs even when the preview is already hidden, so no pending auto-hide stays queued.
        preview.removeCallbacks(hidePreviewRunnable);
    }

    public boolean isPreviewVisible() {
        return preview.getVisibility() == View.VISIBLE;
    }

    /**
     * Called from BrushSeekListener; the settings turn the fraction into a radius before the
     * preview reads it back.
     */
    void applyRadius(float radiusFraction) {
        settings.setRadiusFraction(radiusFraction);
        preview.setBrushRadius(settings.getRadius());
        preview.invalidate();
    }

    final void applyAlpha(float alphaFraction) {
        settings.setAlphaFraction(alphaFraction);
        preview.setBrushAlpha(MathUtils.clamp(settings.getAlpha(), 0.1f, 1.0f));
        preview.invalidate();
    }

    /**
     * Uses the intensity control's progress as the radius fraction and its strength as the alpha
     * fraction; the preview alpha comes from its display value.
     */
    private static class IntensitySettings implements BrushSettings {
        private final IntensityControl control;

        IntensitySettings(IntensityControl control) {
            this.control = Preconditions.checkNotNull(control);
        }

        @Override
        public float getRadiusFraction() {
            return control.getProgress();
        }

        @Override
        public void setRadiusFraction(float radiusFraction) {
            control.setProgress(radiusFraction);
        }

        @Override
        public float getAlphaFraction() {
            return control.getStrength();
        }

        @Override
        public void setAlphaFraction(float alphaFraction) {
            control.setStrength(alphaFraction);
        }

        @Override
        public float getRadius() {
            return control.getBrushRadius();
        }

        @Override
        public float getAlpha() {
            return control.getDisplayValue();
        }
    }

    /**
     * The radius fraction is scale over maxScale, e.g. scale 2 of max 4 gives 0.5; the radius is
     * diameter times scale over two, e.g. diameter 40 at scale 0.5 gives 10.
     */
    private static class BrushControlSettings implements BrushSettings {
        private final BrushControl control;

        BrushControlSettings(BrushControl control) {
            this.control = Preconditions.checkNotNull(control);
        }

        @Override
        public float getRadiusFraction() {
            return control.getScale() / control.getMaxScale();
        }

        @Override
        public void setRadiusFraction(float radiusFraction) {
            control.setScale(radiusFraction * control.getMaxScale());
        }

        @Override
        public float getAlphaFraction() {
            return control.getStrength();
        }

        @Override
        public void setAlphaFraction(float alphaFraction) {
            control.setStrength(alphaFraction);
        }

        @Override
        public float getRadius() {
            return control.getDiameter() * control.getScale() / 2;
        }

        @Override
        public float getAlpha() {
            return control.getStrength();
        }
    }
}
