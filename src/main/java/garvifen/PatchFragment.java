/*
 * Runs an interactive patch tool over the edited image: a source circle and a target circle, held
 * in a PatchModel, are moved, resized and rotated by touch and drawn through prepareRegion and
 * renderRegion. setFeatureMode drives navigation mode, button state and overlay alpha, and the
 * click listener classes and PatchGestureListener call back into its package-level methods. A new
 * patch starts in beginPatchAt, which places both circles on one point and submits a
 * TargetPointCallable; PatchTargetCallback then animates the result into the model. onUpdate must
 * run before any mode change or gesture, because it builds patchState and the detectors those
 * paths use.
 */
package garvifen;

import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;

import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;
import com.dravelin.garvifen.ui.ImageButtonPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.opencv.core.Scalar;

public class PatchFragment extends BaseFeatureFragment {

    private ImageButtonPlus undoButton;

    private Button moveButton;
    private Button patchButton;
    private Button flipButton;

    /**
     * Set by onSessionAttached, onRestoreState and setFeatureMode, and saved with the instance
     * state.
     */
    private FeatureMode featureMode;

    /**
     * One listener instance backs all three detectors, so they share its touchedCircle and scratch
     * points.
     */
    private final PatchGestureListener gestureListener = new PatchGestureListener(this);
    GestureHandler gestureDetector;
    ScaleGestureDetector scaleDetector;
    RotationGestureDetector rotationDetector;

    /* package */ boolean havePatchTarget;

    /**
     * Reused screen-space bounds for the touch areas: index 0 holds the source circle, index 1 the
     * target.
     */
    private final RectF[] patchRects = { new RectF(), new RectF() };

    PatchModel patchState;
    private View applyView;

    @Override
    protected String getTitle() {
        return getResources().getString(2131689644);
    }

    @Override
    protected HelpConfig createHelpInfo() {
        final boolean showVideos = getResources().getBoolean(2131034120);
        // Both help pages reference the view id the patch button is found by. The second page also
        // gets the flip button's id when the boolean resource is true, and -1 otherwise.
        return HelpConfig.newBuilder()
                .setToolbarLayoutId(2131492987)
                .addPage(2131492985, true, 2131296352)
                .addPage(2131492986, false, 2131296352,
                        showVideos ? 2131296360 : -1)
                .setVideo(2131623940, false)
                .build();
    }

    private synchronized void setPatchState(PatchModel patchState) {
        this.patchState = patchState;
    }

    /**
     * prepareRegion, renderRegion and getTexture read the model through this synchronized getter.
     */
    private synchronized PatchModel getPatchState() {
        return patchState;
    }

    /* package */ synchronized void setFeatureMode(FeatureMode mode) {
        // patchState and the buttons must already exist, so onUpdate and onContentViewCreated have
        // to run before this. Each overlay alpha change is animated over the fragment's animation
        // duration.
        final int duration = getAnimDuration();
        switch (mode) {
            case Move:
                getLtView().setNavigationMode(TouchMode.FULL);
                selectView(moveButton);
                setViewShadow(applyView, false);
                flipButton.setEnabled(false);
                // In Move, the overlay dims to half while a patch is busy and hides otherwise.
                float v = patchState.isBusy() ? 0.5f : 0.f;
                ObjectAnimator.ofFloat(patchState, PatchModel.overlayAlphaProperty, v).setDuration(duration).start();
                break;
            case TouchToPatch:
                getLtView().setNavigationMode(TouchMode.TWO_FINGERS);
                deselectView(moveButton);
                deselectView(patchButton);
                setViewShadow(applyView, false);
                flipButton.setEnabled(false);
                // Clearing busy here makes updateUndoAndCompare below hide the compare thumbnail
                // unless undo exists.
                patchState.setBusy(false);
                ObjectAnimator.ofFloat(patchState, PatchModel.overlayAlphaProperty, 0.f).setDuration(duration).start();
                break;
            case PatchInProgress:
                // After a tap, PatchGestureListener sets the flag before switching here, so this
                // branch runs only when the mode is entered without a target, such as from the
                // patch button after a reset.
                if (!havePatchTarget) {
                    // If have not selected a patch target yet, pick something on screen.
                    final RectF visibleRect = getLtView().getCurrentFrameNavigationModel().getVisibleRect();
                    beginPatchAt(visibleRect.centerX(), visibleRect.centerY());
                    havePatchTarget = true;
                }
                getLtView().setNavigationMode(TouchMode.NONE);
                selectView(patchButton);
                setViewShadow(applyView, true);
                flipButton.setEnabled(true);
                patchState.setBusy(true);
                ObjectAnimator.ofFloat(patchState, PatchModel.overlayAlphaProperty, 1.f).setDuration(duration).start();
                break;
        }
        // featureMode is stored after the switch, and updateUndoAndCompare runs last because it
        // reads the busy flag set above.
        patchState.invalidate();
        featureMode = mode;
        updateUndoAndCompare();
    }

    final synchronized FeatureMode getFeatureMode() {
        return featureMode;
    }

    /* package */ final void onFlipClick(View v) {
        // onRotate also reads this flag to choose the rotation direction.
        patchState.setSourceVisible(!patchState.isSourceVisible());
        patchState.invalidate();
    }

    /* package */ final void onApplyClick(View v) {
        // Pushes an undo entry with ResetPatchRunnable, which clears the target flag and returns
        // the tool to TouchToPatch.
        patchState.pushUndoState(new ResetPatchRunnable(this));
    }

    /* package */ final void onPatchClick(View v) {
        // Switching to feature mode first lets the gesture listener's getMode checks pass. Moving
        // from Move or TouchToPatch leads to PatchInProgress.
        setMode(FragmentMode.FEATURE);
        if (getFeatureMode() == FeatureMode.PatchInProgress) {
            setFeatureMode(FeatureMode.TouchToPatch);
        } else {
            setFeatureMode(FeatureMode.PatchInProgress);
        }
    }

    /* package */ final void onUndoClick(View v) {
        selectView(v);
        patchState.undo(new PatchUndoDoneRunnable(this, v));
    }

    @Override
    protected void onMoveClicked(View v) {
        // A click on the already selected move button acts like the patch button, so from Move
        // mode it enters PatchInProgress.
        if (v.isSelected()) {
            onPatchClick(patchButton);
        } else {
            setFeatureMode(FeatureMode.Move);
            super.onMoveClicked(v);
        }
    }

    /* package */ final void updateUndoAndCompare() {
        // Update undo button state.
        undoButton.setEnabledWithAnimation(patchState.hasUndo());
        // Show comparison thumbnail if state has undo, or patch in progress.
        setCompareVisible(patchState.hasUndo() || patchState.isBusy());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyView = view.findViewById(2131296351);
        applyView.setOnClickListener(new PatchApplyClickListener(this));
        undoButton = view.findViewById(2131296386);
        undoButton.setOnClickListener(new PatchUndoClickListener(this));
        undoButton.setEnabledAnimationDuration(getAnimDuration());
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);
        flipButton = view.findViewById(2131296360);
        flipButton.setOnClickListener(new FlipClickListener(this));
        moveButton = view.findViewById(2131296363);
        patchButton = view.findViewById(2131296352);
        patchButton.setOnClickListener(new PatchClickListener(this));
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Each update builds a fresh PatchModel and fresh detectors bound to the current view and
        // session. The earlier model is disposed as onDestroy disposes the last one.
        if (patchState != null) patchState.dispose();
        setPatchState(new PatchModel(getLtView(), getSession()));
        gestureDetector = new GestureHandler(getActivity(), gestureListener);
        scaleDetector = new ScaleGestureDetector(getActivity(), gestureListener);
        // Quick scale exists from KitKat on; turning it off leaves two-finger pinches as the only
        // way to resize the patch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scaleDetector.setQuickScaleEnabled(false);
        }
        rotationDetector = new RotationGestureDetector(getActivity(), gestureListener);
    }

    @Override
    protected int getLayoutResId() {
        return 2131493031;
    }

    @Override
    protected int getToolbarLayoutId() {
        return 2131493032;
    }

    @Override
    protected String getFeatureName() {
        return "Patch";
    }

    @Override
    public void refreshHelpBackground() {
        super.refreshHelpBackground();
        // Installs the touch delegate that onStop removes, then reapplies the current mode so
        // views and overlay match it. featureMode must be non-null here, since a switch on a null
        // enum throws.
        getLtView().setFeatureTouchDelegate(new FeatureTouchListener(this));
        setFeatureMode(featureMode);
        showBalloonTip("patch rotate", 2131689837, null);
    }

    @Override
    public boolean shouldRenderRegion(LTView ltView) {
        return true;
    }

    @Override
    public void prepareRegion(LTView ltView, RectF visibleRect) {
        getPatchState().drawOverlay(visibleRect);
    }

    @Override
    public void renderRegion(LTView ltView, RectF visibleRect) {
        getPatchState().drawContent(visibleRect);
    }

    @Override
    public boolean needsReset(LTView ltView) {
        return true;
    }

    @Override
    public Texture getTexture(LTView caller) {
        // While comparing with a patch in progress, the model's current texture is shown instead
        // of the default one.
        if (isComparing() && getFeatureMode() == FeatureMode.PatchInProgress) {
            return getPatchState().getCurrentTexture();
        }
        return super.getTexture(caller);
    }

    @Override
    protected void onSessionAttached() {
        super.onSessionAttached();
        // Resets controls and patch flags for a new session; onRestoreState also calls this when
        // the saved values fail to cast.
        applyView.setVisibility(View.INVISIBLE);
        undoButton.setEnabled(false);
        flipButton.setEnabled(false);
        havePatchTarget = false;
        // Default to TouchToPatch mode.
        featureMode = FeatureMode.TouchToPatch;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the delegate installed by refreshHelpBackground so the view stops routing
        // touches here.
        getLtView().setFeatureTouchDelegate(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (patchState != null) patchState.dispose();
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putSerializable("featureMode", featureMode);
        outState.putBoolean("havePatchTarget", havePatchTarget);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        try {
            // A value of the wrong type throws ClassCastException, which falls back to the
            // defaults of onSessionAttached.
            featureMode = (FeatureMode) savedInstanceState.getSerializable("featureMode");
            havePatchTarget = savedInstanceState.getBoolean("havePatchTarget");
        } catch (ClassCastException e) {
            Logger.logErrorWithStack(featureName, "Error casting objects " +
                    "from Bundle, using defaults instead", e);
            onSessionAttached();
        }
    }

    /* package */ CircleType findNearestCircle(float px, float py) {
        // Maps both circle centers from image to screen coordinates and compares them with the
        // screen-space touch point, with ties going to the source. For example, a touch at (100,
        // 100), a source at (110, 100) and a target at (100, 130) give distances 10 and 30, so
        // SourceCircle.
        PointF metricsSource = new PointF();
        PointF metricsTarget = new PointF();

        float tx = patchState.getTargetX(), ty = patchState.getTargetY();
        float sx = patchState.getSourceX(), sy = patchState.getSourceY();
        getLtView().getCurrentFrameNavigationModel().mapPoint(sx, sy, metricsSource);
        getLtView().getCurrentFrameNavigationModel().mapPoint(tx, ty, metricsTarget);
        double sdist = Math.hypot(px - metricsSource.x, py - metricsSource.y);
        double tdist = Math.hypot(px - metricsTarget.x, py - metricsTarget.y);
        return sdist <= tdist ? CircleType.SourceCircle : CircleType.TargetCircle;
    }

    /* package */ final PointF findTargetPoint(float tx, float ty, float pointRadius, float radius) {
        // Searches a ring around the target for the point whose color in the coarse smoothed
        // texture best matches the model's target rim color. It returns that point in
        // working-texture coordinates, or null when no sample fits.
        EditSession session = getSession();
        Texture workingTexture = session.getWorkingTexture();
        Texture sourceTex = session.getCoarseSmoothedTexture();
        float sw = sourceTex.getWidth();
        float sh = sourceTex.getHeight();
        // The scales map working-texture coordinates into the coarse texture: with a 2000-wide
        // working texture and a 500-wide coarse one, xScale is 0.25, so x = 400 samples at 100.
        float yScale = sh / workingTexture.getHeight();
        float xScale = sw / workingTexture.getWidth();

        // Sample 25 candidate points on a circle around the target.
        List<PointF> list = new ArrayList<>();
        for (int i = 0; i < 25; ++i) {
            // Samples are 2π/25 apart, about 14.4 degrees, starting at angle 0 on the positive x
            // side of the target.
            double angle = 2 * Math.PI / 25 * i;
            float x = tx + (float) (radius * Math.cos(angle));
            float y = ty + (float) (radius * Math.sin(angle));
            // Scale coordinates according to texture size.
            x *= xScale;
            y *= yScale;
            // Candidates whose pointRadius neighbourhood would leave the coarse texture are
            // skipped, so the list may end up empty.
            if (x - pointRadius < 0 || x + pointRadius >= sw ||
                    y - pointRadius < 0 || y + pointRadius >= sh) {
                continue;
            }
            list.add(new PointF(x, y));
        }

        PointF[] points = new PointF[list.size()];
        list.toArray(points);
        Scalar[] candidateColors = sourceTex.readPoints(points);
        Scalar rimColor = patchState.getTargetRimColor();

        // Pick the candidate whose color is closest to the reference.
        double best = Double.POSITIVE_INFINITY;
        int bestIndex = -1;
        for (int i = 0; i < candidateColors.length; ++i) {
            Scalar color = candidateColors[i];
            double r1 = color.val[0] - rimColor.val[0];
            double r2 = color.val[1] - rimColor.val[1];
            double r3 = color.val[2] - rimColor.val[2];
            double dist = r1 * r1 + r2 * r2 + r3 * r3;
            if (dist < best) {
                best = dist;
                bestIndex = i;
            }
        }
        // Dividing by the scales undoes the earlier mapping, so 100 at xScale 0.25 returns as 400.
        // bestIndex stays -1 only when no color was read.
        return bestIndex >= 0 ? new PointF(points[bestIndex].x / xScale, points[bestIndex].y / yScale) : null;
    }

    /* package */ void beginPatchAt(float px, float py) {
        // Pixel dimensions divided by the view scale give image units: 48 px at scale 2 becomes
        // 24.
        final float defaultRadius = getResources().getDimensionPixelSize(2131165559)
                / getLtView().getCurrentFrameNavigationModel().getScale();
        final float defaultStroke = getResources().getDimensionPixelSize(2131165560)
                / getLtView().getCurrentFrameNavigationModel().getScale();
        patchState.setTargetCenter(px, py);
        patchState.setSourceCenter(px, py);
        patchState.setRadius(defaultRadius);

        // The radius is read back from the model after setRadius, and the fallback point is the
        // target center just set.
        final float patchRadius = patchState.getSourceRadius();
        final float fallbackX = patchState.getTargetX(), fallbackY = patchState.getTargetY();
        // Future task to compute the best patch target...
        Callable<PointF> task = new TargetPointCallable(
                this, fallbackX, fallbackY, patchRadius, defaultStroke);
        // ...which returns computed target into this callback.
        FutureReadyCallback<PointF> callback = new PatchTargetCallback(
                this, fallbackX, fallbackY, patchRadius);

        submitTaskWithCallback(task, callback);
    }

    /* package */ final void updatePatchRects() {
        // Fills the reused rects with image-space bounds, maps them in place to screen space and
        // hands them to updateTouchRects. The gesture handlers call this after moving or resizing
        // a circle.
        patchState.setSourceBounds(patchRects[0]);
        patchState.setTargetBounds(patchRects[1]);
        final LTView view = getLtView();
        final NavigationModel modelView = view.getCurrentFrameNavigationModel();
        modelView.mapRect(patchRects[0], patchRects[0]);
        modelView.mapRect(patchRects[1], patchRects[1]);
        updateTouchRects(view, patchRects);
    }
}
