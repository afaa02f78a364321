/*
 * Turns single-finger touches in feature mode into warp steps on the reshape mesh. Points are
 * mapped from screen to content by the navigation model and then to mesh units by the fragment's
 * inverse scale matrix. A touch stays a pending tap until it moves tapRadius screen pixels from
 * where it went down; only then does dragging start, and each later move queues one warp for the
 * change since the previous point. Lifting one of two fingers restarts the touch at the remaining
 * finger.
 */
package garvifen;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.dravelin.garvifen.ltview.LTView;

class ReshapeTouchDelegate implements TouchListener {
    private final NavigationModel coordinateMapper;
    private final PointF currentPoint = new PointF();
    private final PointF delta = new PointF();
    private final PointF downPoint = new PointF();
    final ReshapeFragment fragment;
    private final PointF movePoint = new PointF();
    private final PointF previousPoint = new PointF();
    private final double tapRadius;
    /**
     * Reset to true by each touch down, and cleared once movement leaves the tap radius.
     */
    private boolean tapPending = true;
    private final PointF touchDownPoint = new PointF();

    public ReshapeTouchDelegate(ReshapeFragment reshapeFragment, double radius, NavigationModel coordinateMapper) {
        fragment = reshapeFragment;
        tapRadius = radius;
        this.coordinateMapper = coordinateMapper;
    }

    private void onTouchDown(float x, float y) {
        tapPending = true;
        touchDownPoint.set(x, y);

        coordinateMapper.inverseMapPoint(x, y, downPoint);
        // Goes through the same two mappings as moves so that deltas are taken in mesh units.
        fragment.transformPoint(downPoint.x, downPoint.y, downPoint);
        previousPoint.set(downPoint);
    }

    private void onTouchMove(float x, float y) {
        if (tapPending) {
            movePoint.set(x, y);
            // Measured in screen pixels: with a radius of 20 and a touch down at (100,100), a move
            // to (110,110) is 14.1 away and stays a tap, while a move to (115,115) is 21.2 away
            // and starts a drag.
            if (Math.hypot(movePoint.x - touchDownPoint.x, movePoint.y - touchDownPoint.y) < tapRadius) {
                coordinateMapper.inverseMapPoint(x, y, downPoint);
                fragment.transformPoint(downPoint.x, downPoint.y, downPoint);
                // Re-anchoring while inside the radius makes the first warp's delta run from the
                // last in-radius point, not from the touch down.
                previousPoint.set(downPoint);
                return;
            }
            fragment.setAutoHideEnabled(true);
            // Called once per drag, before its first warp is queued.
            fragment.getMesh().beginDrag();
            tapPending = false;
        }

        coordinateMapper.inverseMapPoint(x, y, currentPoint);
        fragment.transformPoint(currentPoint.x, currentPoint.y, currentPoint);

        delta.set(currentPoint.x - previousPoint.x, currentPoint.y - previousPoint.y);

        // Recomputed on every step so the brush follows the current zoom.
        fragment.updateBrushSettingsScale();
        WarpParams step = new WarpParams(fragment.currentSettings, currentPoint, delta, 0);
        fragment.runOnBackground(new ApplyWarpRunnable(this, step));
        fragment.notifyTouch(fragment.getLtView(), Math.round(x), Math.round(y));
        fragment.setCompareVisible(true);
        previousPoint.set(currentPoint);
    }

    private void onTouchUp() {
        fragment.setAutoHideEnabled(false);
    }

    public boolean onTouch(LTView ltView, MotionEvent motionEvent) {
        // Returning false outside feature mode leaves the event to other handlers; in feature mode
        // every event is consumed.
        if (fragment.getMode() != FragmentMode.FEATURE) {
            return false;
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Multi-finger events are skipped, which leaves them to two-finger navigation.
                if (motionEvent.getPointerCount() <= 1) {
                    Logger.post(new RawLogMessage("Reshape touch down"));
                    onTouchDown(motionEvent.getX(), motionEvent.getY());
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.post(new RawLogMessage("Reshape touch up/cancel"));
                onTouchUp();
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionEvent.getPointerCount() <= 1) {
                    onTouchMove(motionEvent.getX(), motionEvent.getY());
                    break;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (motionEvent.getPointerCount() <= 2) {
                    // With two pointers the indices are 0 and 1, so 1 - index picks the finger
                    // still down; restarting there avoids a jump in the delta.
                    int remainingPointer = 1 - motionEvent.getActionIndex();
                    Logger.post(new RawLogMessage("Reshape touch pointer up"));
                    onTouchDown(motionEvent.getX(remainingPointer), motionEvent.getY(remainingPointer));
                    break;
                }
                break;
        }
        return true;
    }
}
