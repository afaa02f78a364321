/*
 * Runs the red-eye editing screen: it wires the red-eye, white-eye, palette, undo and apply
 * controls, keeps the current PatchMode, color index and overlay alpha, and mirrors them into a
 * RedEyeModel held in overlay. Changes made through the controls show in the UI at once, while the
 * model side is wrapped in small Runnables or Callables and handed to runOnBackground, submitTask
 * or runWhenIdle. refreshState blocks on a submitTask result. onUpdate creates the model and
 * gesture detectors, refreshHelpBackground replays state into the model and registers the fragment
 * as the view's touch delegate, and onDestroy queues the model's release.
 */
package garvifen;

import com.dravelin.garvifen.R;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;
import com.dravelin.garvifen.ui.ImageButtonPlus;

/**
 * Editing fragment for the Red-Eye feature.
 */
public class RedEyeFragment extends BaseFeatureFragment implements TouchListener {

    /**
     * Shares one RectF with frameBoundsArray, so writing frameBounds also updates the array's only
     * element.
     */
    final RectF frameBounds = new RectF();
    final RectF[] frameBoundsArray = {frameBounds};
    /**
     * Animator hook for the overlay's alpha; its getter and setter go through the fragment's task
     * methods instead of touching the model directly.
     */
    private final Property<RedEyeModel, Float> overlayAlphaProperty =
            new RedEyeOverlayAlphaProperty(this, Float.class, "");

    private View redEyeButton;
    private View whiteEyeButton;
    private ImageButtonPlus undoButton;
    private View applyButton;
    private View floatsView;
    private GradientDrawable colorDrawable;
    private ChildViewManager colorPicker;
    private ScaleGestureDetector scaleDetector;
    private GestureHandler gestureDetector;
    private RedEyeGestureListener touchListener;
    /**
     * Created by InitOverlayRunnable and used by the overlay runnables; it stays null until that
     * task has run.
     */
    RedEyeModel overlay;
    /**
     * Target zoom read from redeye_base_zoom; zoomToPoint divides it by the current navigation
     * scale.
     */
    private float baseZoom;
    /**
     * Index into presetColors of the selected color; it is saved and restored with the state and
     * reset to 0 on session attach.
     */
    int colorIndex;
    /**
     * Last target alpha passed to animateOverlayAlpha, not the value mid-animation;
     * RestoreStateRunnable replays it into the model.
     */
    float overlayAlpha;
    int[] presetColors;
    View paletteView;
    PatchMode featureMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        // Loaded here, before onCreateView, because the swatch factory and addChildren read
        // presetColors.
        baseZoom = res.getDimension(R.dimen.redeye_base_zoom);
        presetColors = res.getIntArray(R.array.preset_colors);
    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        super.onContentViewCreated(contentView, savedInstanceState);

        redEyeButton = contentView.findViewById(R.id.btn_red_eye);
        redEyeButton.setOnClickListener(new RedEyeClickListener(this));
        whiteEyeButton = contentView.findViewById(R.id.btn_white_eye);
        whiteEyeButton.setOnClickListener(new WhiteEyeClickListener(this));

        Button paletteButton = contentView.findViewById(R.id.button_palette);
        // getCompoundDrawables returns left, top, right and bottom, so index 1 is the top
        // drawable; its layer 1 is the swatch tinted with the current color.
        LayerDrawable d = (LayerDrawable) paletteButton.getCompoundDrawables()[1];
        colorDrawable = (GradientDrawable) d.getDrawable(1);

        paletteButton.setOnClickListener(new PaletteClickListener(this));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);

        applyButton = fragmentView.findViewById(R.id.apply);
        applyButton.setOnClickListener(new RedEyeApplyClickListener(this));
        undoButton = fragmentView.findViewById(R.id.undo);
        undoButton.setOnClickListener(new RedEyeUndoClickListener(this));
        undoButton.setEnabledAnimationDuration(getAnimDuration());

        floatsView = fragmentView.findViewById(R.id.floats);

        Resources res = getResources();
        paletteView = fragmentView.findViewById(R.id.palette);
        LinearLayout paletteContainer = fragmentView.findViewById(R.id.palette_container);

        int colorSide = res.getDimensionPixelSize(R.dimen.palette_colors_size);
        ViewFactory contentFactory = new ColorSwatchFactory(
                this,
                res,
                inflater,
                colorSide);

        // Creates presetColors.length swatch buttons through ColorSwatchFactory, so a child index
        // equals the preset color index that PresetColorListener passes on.
        colorPicker = new ChildViewManager(paletteContainer, contentFactory);
        colorPicker.addChildren(presetColors.length);
        colorPicker.setOnChildClickListener(new PresetColorListener(this));

        paletteContainer.addOnLayoutChangeListener(new PaletteLayoutChangeListener(this, paletteContainer, res));

        return fragmentView;
    }

    final void togglePalette() {
        // The palette counts as shown whenever it is not currently VISIBLE, and setViewShadow gets
        // the same flag.
        boolean show = paletteView.getVisibility() != View.VISIBLE;
        setViewShadow(paletteView, show);

        // Example: with a palette 120 px high, showing moves floatsView to y = -120, and hiding
        // returns it to y = 0.
        float targetY = 0;
        if (show) {
            targetY = -paletteView.getHeight();
        }

        floatsView.animate()
                .setDuration(getAnimDuration())
                .y(targetY)
                .start();
    }

    void selectColor(int colorIndexArg) {
        // Rejects an index outside 0..presetColors.length-1 before any state changes.
        Preconditions.checkElementIndex(colorIndexArg, presetColors.length);
        this.colorIndex = colorIndexArg;
        int color = presetColors[colorIndexArg];

        // The palette button's swatch updates at once; the overlay gets the color later through
        // SetColorRunnable, which also triggers a redraw.
        colorDrawable.setColor(color);
        runOnBackground(new SetColorRunnable(this, color));
    }

    void setFeatureMode(PatchMode patchMode) {
        // RedEye and WhiteEye select their button, turn view navigation off with TouchMode.NONE
        // and fade the overlay to full alpha. The Tap modes deselect the button, restore full
        // navigation and fade the overlay out. A null patchMode throws NullPointerException at
        // this switch.
        switch (patchMode) {
            case RedEye:
                selectView(redEyeButton);
                getLtView().setNavigationMode(TouchMode.NONE);
                animateOverlayAlpha(1.0F);
                break;
            case WhiteEye:
                selectView(whiteEyeButton);
                getLtView().setNavigationMode(TouchMode.NONE);
                animateOverlayAlpha(1.0F);
                break;
            case TapToRedEye:
                deselectView(redEyeButton);
                getLtView().setNavigationMode(TouchMode.FULL);
                animateOverlayAlpha(0.0F);
                break;
            case TapToWhiteEye:
                deselectView(whiteEyeButton);
                getLtView().setNavigationMode(TouchMode.FULL);
                animateOverlayAlpha(0.0F);
                break;
            // Move dims the overlay to half alpha only when leaving RedEye or WhiteEye; from any
            // other mode the alpha stays where it was.
            case Move:
                getLtView().setNavigationMode(TouchMode.FULL);
                if (featureMode == PatchMode.RedEye || featureMode == PatchMode.WhiteEye) {
                    animateOverlayAlpha(0.5F);
                }
                break;
        }

        // Assigned after the switch so the Move case can still read the previous mode.
        featureMode = patchMode;
        // refreshState reads the new mode, so it must come after the assignment; ModeApplyRunnable
        // also reads featureMode when it runs.
        refreshState();
        runOnBackground(new ModeApplyRunnable(this));
    }

    final void zoomToCenter() {
        RectF viewport = getLtView().getCurrentFrameNavigationModel().getViewport();
        zoomToPoint(viewport.centerX(), viewport.centerY());
    }

    void zoomToPoint(float x, float y) {
        NavigationModel navModel = getLtView().getCurrentFrameNavigationModel();

        PointF point = new PointF();
        // Maps the view point through the navigation model's inverse mapping into point, which
        // ZoomToPointRunnable then passes to the model.
        navModel.inverseMapPoint(x, y, point);
        // Factor relative to the current zoom: with baseZoom 4 and a current scale of 2, the model
        // is asked to zoom by 2.
        float scale = baseZoom / navModel.getScale();
        runWhenIdle(new ZoomToPointRunnable(this, point, scale));
    }

    @Override
    protected void onMoveClicked(View v) {
        super.onMoveClicked(v);
        setFeatureMode(PatchMode.Move);
    }

    final void undo() {
        // Undo is disabled at once; runOnBackgroundThen gets UndoRunnable and then
        // RefreshStateRunnable, which sets the button from the model's remaining history.
        undoButton.setEnabledWithAnimation(false);
        runOnBackgroundThen(new UndoRunnable(this), new RefreshStateRunnable(this));
    }

    final void apply() {
        // The mode's feathersEdges flag decides whether apply does anything; otherwise the tap is
        // logged as a warning and ignored.
        if (!featureMode.feathersEdges)
        {
            Logger.logWarn(
                    featureName,
                    "Ignoring apply, featureMode=" + featureMode);
            return;
        }

        // The apply is queued before the switch to TapToRedEye, which also refreshes state and
        // queues ModeApplyRunnable.
        runOnBackground(new ApplyRedEyeRunnable(this));
        setFeatureMode(PatchMode.TapToRedEye);
        refreshState();
    }

    final void refreshState() {
        // Futures.getUnchecked blocks the calling thread until EnabledStateCallable returns
        // whether the model has history, and it rethrows any failure unchecked.
        boolean enabled = Futures.getUnchecked(submitTask(new EnabledStateCallable(this)));
        undoButton.setEnabledWithAnimation(enabled);
        setViewShadow(applyButton, featureMode.feathersEdges);

        // RedEye and WhiteEye always show the compare control; the Tap modes show it only when
        // there is history; Move leaves it as it was.
        if (featureMode == PatchMode.RedEye ||
                featureMode == PatchMode.WhiteEye) {
            setCompareVisible(true);
        } else if (featureMode == PatchMode.TapToRedEye ||
                featureMode == PatchMode.TapToWhiteEye) {
            setCompareVisible(enabled);
        }
    }

    private void animateOverlayAlpha(float value) {
        // Stored before animating, so saved state holds the target even while the animation is
        // still running.
        overlayAlpha = value;
        // Each animation frame calls overlayAlphaProperty.set, which queues a
        // SetOverlayAlphaRunnable; with one value given, the start value is read through the
        // property's blocking getter.
        ObjectAnimator.ofFloat(overlay, overlayAlphaProperty, value)
                .setDuration(getAnimDuration())
                .start();
    }

    @Override
    protected void onUpdate() {
        super.onUpdate();
        // One RedEyeGestureListener feeds both the gesture handler and the scale detector.
        touchListener = new RedEyeGestureListener(this);
        gestureDetector = new GestureHandler(getActivity(), touchListener);
        scaleDetector = new ScaleGestureDetector(getActivity(), touchListener);
        // Builds overlay; the runnables that dereference it need this task to have run.
        runOnBackground(new InitOverlayRunnable(this));
    }

    @Override
    protected void refreshHelpBackground() {
        super.refreshHelpBackground();
        // RestoreStateRunnable replays featureMode, colorIndex and overlayAlpha into the model,
        // and RefreshDisplayRunnable then requests a redraw.
        runOnBackgroundThen(new RestoreStateRunnable(this),
                new RefreshDisplayRunnable(this));
        // From here on, the view forwards touches to onTouch; onStop removes the delegate.
        getLtView().setFeatureTouchDelegate(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getLtView().setFeatureTouchDelegate(null);
    }

    @Override
    public void onDestroy() {
        // Release is queued before super.onDestroy; ReleaseRunnable skips it if the model was
        // never created.
        runOnBackground(new ReleaseRunnable(this));
        super.onDestroy();
    }

    @Override
    public Texture getTexture(LTView view) {
        // While comparing, the model's target texture is shown; otherwise this returns null.
        return isComparing() ? overlay.getTarget() : null;
    }

    @Override
    public void prepareRegion(LTView view, RectF region) {
        overlay.draw(view);
    }

    @Override
    public boolean shouldRenderRegion(LTView view) {
        return true;
    }

    @Override
    public void renderRegion(LTView view, RectF region) {
        overlay.drawWithBounds(region);
    }

    @Override
    public boolean needsReset(LTView view) {
        return true;
    }

    @Override
    public boolean onTouch(LTView view, MotionEvent event) {
        boolean eventHandled = gestureDetector.handleTouch(event);
        // Uses |= rather than || so the scale detector receives every event, even one the gesture
        // handler already handled.
        eventHandled |= scaleDetector.onTouchEvent(event);
        return eventHandled;
    }

    void updateTouchRectsIfAutoHide(View fragmentView, RectF[] rects) {
        if (isAutoHideEnabled()) {
            updateTouchRects(fragmentView, rects);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.redeye_fragment_content;
    }

    @Override
    protected String getFeatureName() {
        return "RedEye";
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.redeye_title);
    }

    @Override
    protected HelpConfig createHelpInfo() {
        return HelpConfig.newBuilder()
                .setToolbarLayoutId(R.layout.redeye_fragment_intro)
                .addPage(R.layout.redeye_intro_eyes, true,
                        R.id.btn_red_eye, R.id.btn_white_eye)
                .addPage(R.layout.redeye_intro_size, false,
                        R.id.button_palette)
                .setVideo(R.raw.redeye_intro_move, false)
                .build();
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.redeye_fragment_toolbar;
    }

    @Override
    protected void onSessionAttached() {
        super.onSessionAttached();
        // Resets to defaults, and onRestoreState also falls back here; colorIndex 0 needs
        // presetColors to be non-empty.
        featureMode = PatchMode.TapToRedEye;
        colorIndex = 0;
        overlayAlpha = 0.0f;

        applyButton.setVisibility(View.INVISIBLE);
        undoButton.setEnabled(false);
        paletteView.setVisibility(View.INVISIBLE);

        colorDrawable.setColor(presetColors[colorIndex]);
        colorPicker.selectChildAt(colorIndex);
        getLtView().setNavigationMode(TouchMode.FULL);
    }

    @Override
    protected void onSaveState(Bundle destination) {
        super.onSaveState(destination);
        // These keys must match the ones read in onRestoreState.
        destination.putSerializable("featureMode", featureMode);
        destination.putInt("colorIndex", colorIndex);
        destination.putFloat("overlayAlpha", overlayAlpha);

        // floatsY is skipped when floatsView is null, and Bundle.getFloat then yields 0 on
        // restore.
        if (floatsView != null) {
            destination.putFloat("floatsY", floatsView.getY());
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        try {
            // A stored value that is not a PatchMode makes this cast throw ClassCastException,
            // which the catch below handles by resetting to defaults.
            featureMode = (PatchMode) savedInstanceState.getSerializable("featureMode");
            colorIndex = savedInstanceState.getInt("colorIndex");
            overlayAlpha = savedInstanceState.getFloat("overlayAlpha");
            // Only the palette button's swatch is updated here; RestoreStateRunnable is what
            // pushes these fields into the model.
            colorDrawable.setColor(presetColors[colorIndex]);

            floatsView.setY(savedInstanceState.getFloat("floatsY"));
        }
        catch (ClassCastException e) {
            Logger.logError(
                    featureName,
                    "Error casting objects from Bundle, using defaults instead.");
            // Failsafe: Restore the feature from defaults.
            onSessionAttached();
        }
    }
}
