/*
 * Turns gestures on the image into edits of the patch model. A confirmed tap in TouchToPatch
 * starts a patch; while a patch is in progress, drags move the circle nearest the touch, pinches
 * rescale the radius and rotation turns the source. touchedCircle is picked on down, reused by
 * every scroll step and cleared on touch end.
 */
package garvifen;

import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class PatchGestureListener extends DefaultGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener, RotationGestureListener {

    final PatchFragment patchFragment;
    /**
     * Scratch output for inverse-mapped image coordinates, shared by tap and scroll handling.
     */
    private final PointF startPoint = new PointF();
    private final PointF lastPoint = new PointF();

    /**
     * Holds the circle chosen for the current drag; it is null between gestures.
     */
    private CircleType touchedCircle = null;

    PatchGestureListener(PatchFragment patchFragment) {
        this.patchFragment = patchFragment;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (patchFragment.getMode() == FragmentMode.FEATURE) {
            if (patchFragment.getFeatureMode() == FeatureMode.TouchToPatch) {
                Logger.post(new RawLogMessage("Patch tap"));
                // Converts the tap from screen to image coordinates so the patch starts under the
                // finger.
                patchFragment.getLtView().getCurrentFrameNavigationModel().inverseMapPoint(
                        e.getX(), e.getY(), startPoint);
                patchFragment.beginPatchAt(startPoint.x, startPoint.y);
                // Mark current patch target as user-selected (not just selected by app).
                patchFragment.havePatchTarget = true;
                // Setting the flag first stops setFeatureMode from starting another patch at the
                // center of the visible area.
                patchFragment.setFeatureMode(FeatureMode.PatchInProgress);
            }
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (patchFragment.getMode() != FragmentMode.FEATURE) {
            return true;
        }
        if (patchFragment.getFeatureMode() == FeatureMode.PatchInProgress) {
            // Fades out the target circle while the finger is down; onTouchEnd fades it back in.
            ObjectAnimator.ofFloat(patchFragment.patchState, PatchModel.targetScaleProperty, 0.f)
                    .setDuration(patchFragment.getAnimDuration())
                    .start();
            patchFragment.setAutoHideEnabled(true);
            // The circle is picked in screen coordinates, and ties go to the source circle.
            touchedCircle = patchFragment.findNearestCircle(e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onTouchEnd(MotionEvent event) {
        // Cleared first so the next gesture picks its circle afresh, even when no patch is in
        // progress.
        touchedCircle = null;
        if (patchFragment.getFeatureMode() != FeatureMode.PatchInProgress) {
            return;
        }
        ObjectAnimator.ofFloat(patchFragment.patchState, PatchModel.targetScaleProperty, 1.f)
                .setDuration(patchFragment.getAnimDuration())
                .start();
        patchFragment.setAutoHideEnabled(false);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (patchFragment.getFeatureMode() != FeatureMode.PatchInProgress) {
            return false;
        }
        if (touchedCircle == null) {
            // Covers drags whose down event did not choose a circle, using the point where the
            // drag began.
            touchedCircle = patchFragment.findNearestCircle(e1.getX(), e1.getY());
        }
        if (touchedCircle == null) {
            return true;
        }
        float lastX = touchedCircle == CircleType.SourceCircle ?
                patchFragment.patchState.getSourceX() : patchFragment.patchState.getTargetX();
        float lastY = touchedCircle == CircleType.SourceCircle ?
                patchFragment.patchState.getSourceY() : patchFragment.patchState.getTargetY();
        // Moves the circle by the scroll distance in screen space, then maps back to image space.
        // A circle drawn at (300, 200) with distanceX 10 and distanceY -5 lands at screen (290,
        // 205) before inverse mapping.
        patchFragment.getLtView().getCurrentFrameNavigationModel().mapPoint(lastX, lastY, lastPoint);
        patchFragment.getLtView().getCurrentFrameNavigationModel()
                .inverseMapPoint(lastPoint.x - distanceX, lastPoint.y - distanceY, startPoint);
        if (touchedCircle == CircleType.SourceCircle) {
            patchFragment.patchState.setSourceCenter(startPoint.x, startPoint.y);
        } else if (touchedCircle == CircleType.TargetCircle) {
            patchFragment.patchState.setTargetCenter(startPoint.x, startPoint.y);
        }
        // Touch rects follow the moved circle before the redraw.
        patchFragment.updatePatchRects();
        patchFragment.patchState.invalidate();
        return true;
    }

    @Override
    public void onScrollStart() {
        Logger.post(new RawLogMessage("Patch scroll begin"));
        super.onScrollStart();
    }

    @Override
    public void onScrollEnd() {
        Logger.post(new RawLogMessage("Patch scroll end"));
        super.onScrollEnd();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (patchFragment.getFeatureMode() != FeatureMode.PatchInProgress) {
            return false;
        }
        // The scale factor compounds on the current radius: 40 with factor 1.1 becomes 44.
        patchFragment.patchState.setRadius(patchFragment.patchState.getSourceRadius() * detector.getScaleFactor());
        patchFragment.updatePatchRects();
        patchFragment.patchState.invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Logger.post(new RawLogMessage("Patch scale begin"));
        // Returning false makes ScaleGestureDetector ignore the rest of this pinch, so pinches act
        // only on a patch in progress.
        return patchFragment.getFeatureMode() == FeatureMode.PatchInProgress;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Logger.post(new RawLogMessage("Patch scale end"));
    }

    @Override
    public boolean onRotationStart(RotationGestureDetector detector) {
        Logger.post(new RawLogMessage("Patch rotate begin"));
        return patchFragment.getFeatureMode() == FeatureMode.PatchInProgress;
    }

    @Override
    public boolean onRotate(RotationGestureDetector detector) {
        if (patchFragment.getMode() != FragmentMode.FEATURE) {
            return false;
        }
        // Rotation runs opposite while the source is visible: a delta of 0.1 lowers the source
        // angle by 0.1, and otherwise raises it by 0.1.
        int m = patchFragment.patchState.isSourceVisible() ? -1 : +1;
        patchFragment.patchState.setSourceAngle(patchFragment.patchState.getSourceAngle() +
                m * detector.getRotationDelta());
        patchFragment.patchState.invalidate();
        return true;
    }

    @Override
    public void onRotationEnd(RotationGestureDetector detector) {
        Logger.post(new RawLogMessage("Patch rotate end"));
    }
}
