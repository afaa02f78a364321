/*
 * Drives the reshape feature: finger drags push a grid warp mesh, and undo steps it back. On each
 * update, onUpdate rebuilds the scale and orthographic matrices and submits MeshCallable on a
 * background task, and meshFuture carries the resulting mesh to rendering, touch and undo code.
 * Touches reach the mesh through ReshapeTouchDelegate, which this fragment installs in
 * refreshHelpBackground and removes in onPause. The brush preset chooses between fixed reshape or
 * refine settings and the user settings, which only the two-pane layout edits. Warps and undos run
 * in the background, and the UI is updated afterwards.
 */
package garvifen;

import com.dravelin.garvifen.R;
import com.google.common.util.concurrent.Futures;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.Matrix;
import android.os.Bundle;
import android.view.View;

import com.dravelin.garvifen.features.reshape.GridWarpMesh;
import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;
import com.dravelin.garvifen.ui.BrushPreview;
import com.dravelin.garvifen.ui.ImageButtonPlus;

import java.util.concurrent.Future;

public class ReshapeFragment extends BaseFeatureFragment {
    // Preset settings of the reshape and refine brushes
    private static final Vector3f DEFAULT_RESHAPE_SETTINGS = new Vector3f(0.6f, 100.0f, 0.05f);
    /**
     * updateBrushSettingsScale only copies these presets into currentSettings, so they are never
     * changed.
     */
    private static final Vector3f DEFAULT_REFINE_SETTINGS = new Vector3f(0.3f, 0.1f, 0.01f);

    ImageButtonPlus undoButton;

    /**
     * Rebuilt in onUpdate before the mesh task is submitted; inverseScaleMatrix is always the
     * inverse of scaleMatrix, for transformPoint.
     */
    final float[] scaleMatrix = new float[16];
    private final float[] inverseScaleMatrix = new float[16];
    final float[] orthoMatrix = new float[16];

    /**
     * Replaced on each onUpdate and null before the first one.
     */
    Future<GridWarpMesh> meshFuture;
    private BrushPreset brushPreset;

    /**
     * Starts from the reshape defaults; BrushStrengthControl rewrites it, and only the USER preset
     * reads it.
     */
    final Vector3f userSettings = new Vector3f(DEFAULT_RESHAPE_SETTINGS);
    /**
     * Recomputed by updateBrushSettingsScale on every drag step before a warp is queued.
     */
    final Vector3f currentSettings = new Vector3f(0, 0, 0);
    private BrushPreviewController brushControls;
    private BrushControl brushStrength;

    @Override
    protected int getToolbarLayoutId() {
        return isTwoPane() ? R.layout.toolbar_reshape_ipad : R.layout.toolbar_reshape;
    }

    @Override
    protected int getLayoutResId() {
        return isTwoPane() ? R.layout.bottom_menu_reshape_ipad : R.layout.bottom_menu_reshape;
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.title_reshape);
    }

    @Override
    protected HelpConfig createHelpInfo() {
        boolean isTablet = isTwoPane();

        return HelpConfig.newBuilder()
                .setToolbarLayoutId(isTablet ? R.layout.help__reshape_ipad : R.layout.help__reshape)
                .addPage(isTablet ? R.layout.page__reshape_and_refine : R.layout.page__reshape,
                        true,
                        R.id.reshape_button,
                        R.id.refine_button,
                        R.id.tool_options_button)
                .setVideo(R.raw.reshape_demo, false)
                .build();
    }

    GridWarpMesh getMesh() {
        // Blocks until the mesh task finishes, and Guava rethrows a task failure as an unchecked
        // exception; renderRegion checks isDone first so drawing never waits.
        return Futures.getUnchecked(meshFuture);
    }

    @Override
    protected TouchMode getDefaultNavigationMode() {
        return TouchMode.TWO_FINGERS;
    }

    @Override
    public void onContentViewCreated(View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);

        // The reshape button is expected in both layouts, unlike the refine and options buttons,
        // which are null-checked.
        view.findViewById(R.id.reshape_button).setOnClickListener(new ReshapeClickListener(this));

        View refineButton = view.findViewById(R.id.refine_button);
        if (refineButton != null) {
            refineButton.setOnClickListener(new RefineClickListener(this));
        }

        View brushControlsButton = view.findViewById(R.id.tool_options_button);
        if (brushControlsButton != null) {
            brushControlsButton.setOnClickListener(new BrushControlsClickListener(this));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        undoButton = view.findViewById(R.id.undo_button);
        undoButton.setEnabledAnimationDuration(getAnimDuration());
        undoButton.setOnClickListener(new ReshapeUndoClickListener(this));

        if (isTwoPane()) {
            BrushPreview brushPreview = view.findViewById(R.id.brush_preview);
            View brushPane = view.findViewById(R.id.brush_preview_panel);

            brushStrength = createBrushStrengthControl();
            // Sets userSettings before the preview controller is built, so the USER preset starts
            // at half strength.
            brushStrength.setStrength(0.5f);

            brushControls = new BrushPreviewController(brushPane, brushPreview, brushStrength,
                    getActivity());
        }
    }

    final void undo() {
        // Undoes on a background thread, then reports the remaining undo state through applyMesh.
        runOnBackgroundThen(new RefreshMeshRunnable(this), new ApplyMeshRunnable(this));
    }

    /**
     * Runs on the UI thread after an undo step with whether more steps are left; undo and compare
     * share one visibility (see updateCompareButton).
     */
    final void applyMesh(boolean canUndo) {
        setCompareVisible(canUndo);
    }

    final void selectReshapeMode() {
        // The phone layout always uses the fixed reshape preset; the two-pane layout uses the user
        // settings from the strength control.
        if (!isTwoPane()) {
            brushPreset = BrushPreset.RESHAPE;
        } else {
            brushPreset = BrushPreset.USER;
        }
        // Entering FEATURE mode lets ReshapeTouchDelegate accept touches, since it ignores all
        // touches in other modes.
        setMode(FragmentMode.FEATURE);
    }

    /**
     * The refine button, which only the two-pane layout has, selects the refine preset.
     */
    final void selectRefineMode() {
        brushPreset = BrushPreset.REFINE;
        setMode(FragmentMode.FEATURE);
    }

    final void toggleBrushControls() {
        // brushControls is built only for the two-pane layout in onViewCreated, so this relies on
        // being reached only there.
        if (brushControls.isVisible()) {
            brushControls.hide();
        } else {
            brushControls.show();
        }
    }

    @Override
    protected void updateCompareButton(boolean enabled) {
        super.updateCompareButton(enabled);

        // Keeps the undo button enabled exactly when the compare button is.
        undoButton.setEnabledWithAnimation(enabled);
    }

    @Override
    public void refreshHelpBackground() {
        super.refreshHelpBackground();
        // Installs a new delegate bound to the current navigation model each time; onPause clears
        // it so paused views take no warp touches.
        getLtView().setFeatureTouchDelegate(new ReshapeTouchDelegate(this,
                getResources().getDimension(R.dimen.reshape_tap_radius),
                getLtView().getCurrentFrameNavigationModel()));

        showBalloonTip("zoom for reshape", R.string.zoom_balloon_tip, null);
    }

    @Override
    public void onPause() {
        super.onPause();

        getLtView().setFeatureTouchDelegate(null);
    }

    private BrushControl createBrushStrengthControl() {
        return new BrushStrengthControl(this);
    }

    @Override
    protected String getFeatureName() {
        return "Reshape";
    }

    /**
     * Loads the settings of the current preset and divides their z component by the squared
     * ratio of the image size to the visible area.
     */
    final void updateBrushSettingsScale() {
        Texture tex = getSession().getWorkingTexture();
        int imageWidth = tex.getWidth();
        int imageHeight = tex.getHeight();

        RectF visibleRect = getLtView().getCurrentFrameNavigationModel().getVisibleRect();
        // Truncated to whole pixels before dividing.
        int visibleSize = (int) Math.max(visibleRect.width(), visibleRect.height());
        int imageSize = Math.max(imageWidth, imageHeight);
        float ratio = (float) imageSize / visibleSize;
        // Squared so z shrinks with zoom: a 4000-pixel image with 1000 visible pixels gives a
        // ratio of 16, turning the reshape z of 0.05 into 0.003125.
        ratio *= ratio;

        if (brushPreset == BrushPreset.RESHAPE) {
            currentSettings.set(DEFAULT_RESHAPE_SETTINGS);
        } else if (brushPreset == BrushPreset.REFINE) {
            currentSettings.set(DEFAULT_REFINE_SETTINGS);
        } else if (brushPreset == BrushPreset.USER) {
            currentSettings.set(userSettings);
        }

        currentSettings.z /= ratio;
    }

    @Override
    protected void onUpdate() {
        super.onUpdate();

        EditSession session = getSession();

        // The mesh is scaled to the larger side of the content rect.
        RectF visibleRect = getLtView().getCurrentFrameNavigationModel().getContent();
        // Scaling by the larger side maps the mesh's unit space onto the content, keeping its
        // aspect.
        float tapMeshScale = Math.max(visibleRect.width(), visibleRect.height());

        Matrix.setIdentityM(scaleMatrix, 0);
        Matrix.setIdentityM(orthoMatrix, 0);

        Matrix.scaleM(scaleMatrix, 0, tapMeshScale, tapMeshScale, 1.0f);
        Matrix.orthoM(orthoMatrix, 0, 0, visibleRect.width(), 0, visibleRect.height(), -1, 1);
        // The inverse lets transformPoint turn content coordinates back into mesh units.
        Matrix.invertM(inverseScaleMatrix, 0, scaleMatrix, 0);

        // Submitted after the matrices are filled, because the task reads them from this fragment.
        meshFuture = submitTask(new MeshCallable(this, session));
    }

    void transformPoint(float x, float y, PointF result) {
        MathUtils.transformPoint(inverseScaleMatrix, x, y, result);
    }

    @Override
    public boolean shouldRenderRegion(LTView ltView) {
        return true;
    }

    @Override
    public void renderRegion(LTView ltView, RectF regionRect) {
        super.renderRegion(ltView, regionRect);

        // Skips the mesh, with a warning, until the first build finishes.
        if (meshFuture != null && meshFuture.isDone()) {
            getMesh().draw();
        } else {
            Logger.logWarn(featureName, "Mesh not ready for drawing pass");
        }
    }

    @Override
    protected void onSessionAttached() {
        super.onSessionAttached();

        // A fresh session has nothing to undo. The preset default matches the layout, as in
        // selectReshapeMode.
        undoButton.setEnabled(false);
        brushPreset = isTwoPane() ? BrushPreset.USER : BrushPreset.RESHAPE;
    }

    @Override
    protected void onSaveState(Bundle state) {
        super.onSaveState(state);

        // Saved and restored under the same key.
        state.putSerializable("selectedBrushPreset", brushPreset);
    }

    @Override
    protected void onRestoreState(Bundle state) {
        super.onRestoreState(state);

        try {
            brushPreset = (BrushPreset) state.getSerializable("selectedBrushPreset");
        } catch (ClassCastException e) {
            Logger.logErrorWithStack(featureName,
                    "Error casting objects from Bundle, using defaults instead", e);
            // On a bad cast, the session defaults are reapplied, which also disables undo.
            onSessionAttached();
        }
    }
}
