/*
 * Base for painter features whose strokes are rendered through a GPU filter built from a shader
 * pair and two textures. Each update submits a shader-loading task and then a filter-building task
 * as futures, and rendering blocks on the filter future. The synchronized methods and the discard
 * task all lock the fragment, so the futures are never swapped while they are read or released.
 * Button listeners set the current stroke's mode on the background, while stroke timing and saved
 * state decide when balloon tips appear.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class BaseBrushFragment extends PainterFeature {

    private Button brushButton;
    private Button eraseButton;
    private Button secondaryBrushButton;
    private Button brushControlsButton;

    /**
     * Stroke time is summed here in nanoseconds across strokes; once it reaches
     * eraseThresholdNanos, every later stroke end shows the eraser tip.
     */
    private long eraseStartNanos;
    private long eraseElapsedNanos;
    private long eraseThresholdNanos;
    private boolean tipShown;

    /**
     * Both futures are replaced on each update under the fragment lock; the filter task waits on
     * shaderFuture itself when it runs.
     */
    Future<ShaderProgram> shaderFuture;
    Future<FilterRunner> filterFuture;

    /**
     * Keys are the texture names handed to the filter; CreateFilterTask also passes "image" as its
     * own argument, so that key has to stay in the map.
     */
    protected Map<String, Texture> createTextureMap() {
        Map<String, Texture> textures = new HashMap<>();
        textures.put("image", getSession().getWorkingTexture());
        textures.put("alphaChannel", getAlphaTexture());
        return textures;
    }

    /**
     * Blocks until the shader is loaded while holding the fragment lock, so loadShaders and the
     * discard task wait too; interruption or a task failure is rethrown unchecked with its cause.
     */
    protected synchronized ShaderProgram awaitShader() {
        try {
            return shaderFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    protected synchronized FilterRunner awaitFilter() {
        try {
            return filterFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eraseElapsedNanos = 0;
        // The resource value is in seconds; multiplying by a long literal keeps the product in
        // long, e.g. 5 gives 5,000,000,000 ns, which would overflow int.
        eraseThresholdNanos = getResources().getInteger(R.integer.erase_tip_threshold) * 1000000000L;
    }

    @Override
    protected void onStrokeBegin() {
        super.onStrokeBegin();
        eraseStartNanos = System.nanoTime();
    }

    @Override
    protected void onStrokeEnd() {
        super.onStrokeEnd();
        eraseElapsedNanos += System.nanoTime() - eraseStartNanos;
        if (eraseElapsedNanos >= eraseThresholdNanos) {
            showBalloonTip("eraser", R.string.remove_undesired_spots, eraseButton);
        }
    }

    @Override
    public void onContentViewCreated(View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);
        brushButton = view.findViewById(R.id.brush);
        eraseButton = view.findViewById(R.id.erase);
        secondaryBrushButton = view.findViewById(R.id.secondaryBrush);
        if (brushButton != null) {
            brushButton.setOnClickListener(new BrushClickListener(this));
        }
        if (eraseButton != null) {
            eraseButton.setOnClickListener(new EraseClickListener(this));
        }
        if (secondaryBrushButton != null) {
            secondaryBrushButton.setOnClickListener(new SecondaryBrushClickListener(this));
        }

        // The brush-controls button is wired only in the two-pane layout.
        if (isTwoPane()) {
            brushControlsButton = view.findViewById(R.id.brushControls);
            if (brushControlsButton != null) {
                brushControlsButton.setOnClickListener(new BrushControlsClickListener(this));
            }
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Runs on every update, so each update submits fresh shader and filter tasks.
        loadShaders();
    }

    @Override
    public void refreshHelpBackground() {
        super.refreshHelpBackground();

        // Short-circuit chain: once tipShown is true nothing is tried; otherwise the tips are
        // tried in order, and the first call returning true skips the rest and latches the flag.
        tipShown = tipShown || showBalloonTip("two fingers", R.string.click_or_hold, brushButton)
                || showBalloonTip("zoom for control", R.string.zoom_to_control, null)
                || showBalloonTip("move slow", R.string.move_slowly, null);
    }

    private synchronized void loadShaders() {
        String vShader = vertexShaderName();
        String fShader = fragmentShaderName();
        Map<String, Texture> textures = createTextureMap();
        // Throws before submitting anything, so the previous futures stay in place when a subclass
        // returns null.
        if ( vShader == null || fShader == null || textures == null) {
            throw new NullPointerException();
        }
        shaderFuture = submitTask(new LoadShaderTask(this, vShader, fShader));
        // Must come after the shader task, because CreateFilterTask reads shaderFuture, which has
        // to hold this update's future by then.
        filterFuture = submitTask(new CreateFilterTask(this, textures));
    }

    /**
     * Subclasses may override both names to load another shader pair.
     */
    protected String vertexShaderName() {
        return "LTTextureShader.vsh";
    }

    protected String fragmentShaderName() {
        return "LTTextureShader.fsh";
    }

    // start brush overrides.

    @Override
    protected StrokeConfig createStrokeConfig() {
        StrokeConfig config = super.createStrokeConfig();
        // The two colors are white scaled by 1/16 = 0.0625 and by 3/10 = 0.3.
        config.setColors(RgbaColor.WHITE.scale(1.0f / 16.0f), RgbaColor.WHITE.scale(3.0f / 10.0f));
        config.setFeather(0.3f);
        return config;
    }

    @Override
    public boolean shouldRenderRegion(LTView ltview) {
        return true;
    }

    @Override
    public void renderRegion(LTView ltview, RectF baseImageRegion) {
        // Blocks the render call until the filter future completes.
        awaitFilter().apply(baseImageRegion);
    }

    // end brush overrides.

    protected void onBrushClick() {
        // Nothing happens without a stroke result; otherwise the fragment switches to FEATURE mode
        // at once and the stroke's mode change runs on the background.
        Stroke stroke = getStrokeResult();
        if (stroke != null) {
            setMode(FragmentMode.FEATURE);
            runOnBackground(new PaintModeRunnable(this, stroke));
        }
    }

    protected void onEraseClick() {
        Stroke stroke = getStrokeResult();
        if (stroke != null) {
            setMode(FragmentMode.FEATURE);
            runOnBackground(new EraseModeRunnable(this, stroke));
        }
    }

    protected void onSecondaryBrushClick() {
        Stroke stroke = getStrokeResult();
        if (stroke != null) {
            setMode(FragmentMode.FEATURE);
            runOnBackground(new SecondaryPaintModeRunnable(this, stroke));
        }
    }

    protected void showBrushControls() {
        toggleBrushPreview();
    }

    @Override
    protected void onSessionAttached() {
        super.onSessionAttached();
        // A newly attached session lets the help tips be tried again.
        tipShown = false;
    }

    @Override
    protected void onSaveState(Bundle state) {
        super.onSaveState(state);
        MainFragmentActivity mainFragmentActivity = (MainFragmentActivity)getActivity();
        // We do not store the tip as shown if the tutorial is in progress.
        boolean tutorialInProgress = mainFragmentActivity.getBalloonTips().isShowing();
        state.putBoolean("showed_tip", tipShown && !tutorialInProgress);
    }

    @Override
    protected void onRestoreState(Bundle state) {
        super.onRestoreState(state);
        // getBoolean gives false when the key is absent.
        tipShown = state.getBoolean("showed_tip");
    }

    @Override
    public void onDestroy() {
        // Queued on the background before the superclass tears down.
        runOnBackground(new DiscardRunnable(this));
        super.onDestroy();
    }

}
