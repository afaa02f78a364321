/*
 * Paints a chosen colour tone onto the image through a BrushRenderer, or erases back to the
 * original, with all renderer work posted through runOnBackground. onUpdate throws away any old
 * renderer and builds a new one from the current stroke config, colour and session, starting in
 * paint mode. The brush and erase buttons then switch its mode, renderRegion draws the live
 * stroke, and each stroke end applies it. The colour lives in one field shared by the picker, the
 * renderer updates and the saved state.
 */
package garvifen;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.ltview.LTView;
import com.dravelin.garvifen.ui.colorpicker.ColorPicker;

/**
 * Tones feature: paints a colour tone with the brush through BrushRenderer's tones passes, and
 * erases it back to the original with the erase brush. The colour comes from the colour picker.
 */
public class TonesFragment extends BaseBrushFragment implements BrushSurface, OnColorChangedListener {
    /**
     * Used at start, and when restored state has no saved colour.
     */
    private static final int DEFAULT_COLOR = Color.rgb(230, 160, 120);

    private ColorPicker colorPicker;
    /**
     * The picker's last colour; onUpdate hands it to each new renderer, so a colour chosen before
     * any renderer exists still takes effect.
     */
    private int color = DEFAULT_COLOR;
    // Built, used and released on the GL thread.
    private BrushRenderer renderer;
    /**
     * Null means getStrokeSource falls back to the stroke result; each onUpdate resets it to null.
     */
    private StrokeSource strokeSource;

    @Override
    protected String getFeatureName() {
        return "Tones";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tones;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.fragment_toolbar_tones;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.tones_feature_title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        colorPicker = view.findViewById(R.id.color_picker);
        colorPicker.setColor(color);
        colorPicker.setOnColorChangedListener(this);
    }

    /**
     * The painter's stroke is the paint brush until BrushRenderer switches the source.
     */
    @Override
    public StrokeSource getStrokeSource() {
        return strokeSource != null ? strokeSource : getStrokeResult();
    }

    @Override
    public void setStrokeSource(StrokeSource strokeSource) {
        this.strokeSource = strokeSource;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Config and colour are read here, on the calling thread, so the posted task uses the
        // values as of this call.
        final StrokeConfig config = createStrokeConfig();
        final float[] rgb = toRgb(color);
        runOnBackground(() -> {
            // The old renderer is released before it is replaced, and the source is cleared, so
            // the new renderer starts from the paint brush.
            releaseRenderer();
            strokeSource = null;
            renderer = new BrushRenderer(this, config, getSession());
            renderer.setMode(StrokeMode.PAINT);
            renderer.setColor(rgb);
        });
    }

    @Override
    public void onColorChanged(int colorInt) {
        color = colorInt;
        final float[] rgb = toRgb(colorInt);
        runOnBackground(() -> {
            // There is no renderer before the first onUpdate or after release; the colour is still
            // kept in the field for the next renderer.
            if (renderer != null) {
                renderer.setColor(rgb);
                getLtView().setNeedsDisplayContent(null);
            }
        });
    }

    private static float[] toRgb(int color) {
        // Alpha is dropped; the default 230, 160, 120 gives about 0.902, 0.627, 0.471.
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f,
                Color.blue(color) / 255f};
    }

    @Override
    protected void onBrushClick() {
        setMode(FragmentMode.FEATURE);
        runOnBackground(() -> setRendererMode(StrokeMode.PAINT));
    }

    @Override
    protected void onEraseClick() {
        setMode(FragmentMode.FEATURE);
        runOnBackground(() -> setRendererMode(StrokeMode.ERASE));
    }

    // Paint runs the tones passes; erase brings back the original under the brush.
    private void setRendererMode(StrokeMode mode) {
        if (renderer != null) {
            renderer.setMode(mode);
        }
    }

    @Override
    public void renderRegion(LTView ltview, RectF region) {
        if (renderer != null) {
            renderer.drawStroke(region);
        }
    }

    /**
     * A finished stroke is applied to the image and the brush starts empty again.
     */
    @Override
    protected void onStrokeEnd() {
        super.onStrokeEnd();
        runOnBackground(() -> {
            if (renderer != null) {
                renderer.applyStroke();
                getLtView().setNeedsDisplayContent(null);
            }
        });
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putInt("toneColor", color);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // A bundle without the key gives the default colour.
        color = savedInstanceState.getInt("toneColor", DEFAULT_COLOR);
        // The picker is null until onViewCreated, which reads the field itself.
        if (colorPicker != null) {
            colorPicker.setColor(color);
        }
    }

    @Override
    public void onDestroy() {
        // The release is posted before super.onDestroy runs.
        runOnBackground(this::releaseRenderer);
        super.onDestroy();
    }

    // BrushRenderer.release releases its passes and erase brush.
    private void releaseRenderer() {
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }
}
