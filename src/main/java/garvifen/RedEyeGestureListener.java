/*
 * Turns touch gestures into edits of the red eye circle held in fragment.overlay: a pinch scales
 * its radius, a drag moves it, and a tap zooms to the point and advances the mode through
 * PatchMode.toolTransitions. Each handler first checks a flag on fragment.featureMode and returns
 * false when the current mode does not allow that gesture. Overlay edits are posted through the
 * fragment's runOnBackground helpers and end by asking the view to redisplay. Touch down and touch
 * end switch the fragment's auto-hide on and off.
 */
package garvifen;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** Gesture handling for the red eye tool: scaling and moving the eye circle, and tapping to place it. */
class RedEyeGestureListener extends DefaultGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    final RedEyeFragment fragment;

    RedEyeGestureListener(RedEyeFragment redEyeFragment) {
        this.fragment = redEyeFragment;
    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        // Scaling is gated by movesPatch, and onScaleBegin returns the same flag.
        if (!fragment.featureMode.movesPatch) {
            return false;
        }
        // The factor is read here and captured in a final local so the posted Runnable can use it.
        final float scale = detector.getScaleFactor();
        fragment.runOnBackground(new Runnable() {
            @Override
            public void run() {
                fragment.overlay.scaleRadius(scale);
                fragment.getLtView().setNeedsDisplayContent(null);
            }
        });
        return true;
    }

    @Override public boolean onScaleBegin(ScaleGestureDetector detector) {
        Logger.post(new RawLogMessage("RedEye scale begin"));
        return fragment.featureMode.movesPatch;
    }

    @Override public void onScaleEnd(ScaleGestureDetector detector) {
        Logger.post(new RawLogMessage("RedEye scale end"));
    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, final float distanceY) {
        // Dragging is gated by recolorsEyes, a different flag from the one that gates scaling.
        if (!fragment.featureMode.recolorsEyes) {
            return false;
        }
        // onScroll distances are screen pixels measured as previous minus current position, so
        // they are negated and divided by the zoom scale. Example: a finger moving 30 px right at
        // scale 2 gives distanceX -30 and moves the circle +15 texture pixels.
        final float scale = fragment.getLtView().getCurrentFrameNavigationModel().getScale();

        fragment.runOnBackgroundThen(new Runnable() {
            @Override
            public void run() {
                fragment.overlay.translate(-distanceX / scale, -distanceY / scale);
                fragment.getLtView().setNeedsDisplayContent(null);
                // The first Runnable fills frameBounds in texture pixels. The follow-up Runnable
                // relies on that: it maps frameBounds in place to view coordinates and then
                // refreshes the touch rects.
                fragment.overlay.copyBoundsTo(fragment.frameBounds);
            }
        }, new Runnable() {
            @Override
            public void run() {
                fragment.getLtView().getCurrentFrameNavigationModel().mapRect(
                        fragment.frameBounds,
                        fragment.frameBounds);
                fragment.updateTouchRectsIfAutoHide(fragment.getLtView(), fragment.frameBoundsArray);
            }
        });

        return true;
    }

    @Override public void onScrollStart() {
        Logger.post(new RawLogMessage("RedEye scroll begin"));
        super.onScrollStart();
    }

    @Override public void onScrollEnd() {
        Logger.post(new RawLogMessage("RedEye scroll end"));
        super.onScrollEnd();
    }

    @Override public boolean onSingleTapUp(MotionEvent e) {
        if (!fragment.featureMode.isTapTool) {
            return false;
        }
        Logger.post(new RawLogMessage("RedEye tap"));
        // Zooming uses the current mode before the mode is switched on the next line.
        fragment.zoomToPoint(e.getX(), e.getY());
        fragment.setFeatureMode(PatchMode.toolTransitions.get(fragment.featureMode));
        return true;
    }

    @Override public void onTouchEnd(MotionEvent e) {
        fragment.setAutoHideEnabled(false);
    }

    @Override public boolean onDown(MotionEvent e) {
        // Returning true from onDown keeps the detector delivering the rest of the gesture;
        // auto-hide stays on until onTouchEnd.
        fragment.setAutoHideEnabled(true);
        return true;
    }
}
