/*
 * Adapts the platform GestureDetector's callbacks to a GestureHandler: each callback is passed to
 * the handler's listener and its result is returned. onScroll and onLongPress also set flags on
 * the handler, and GestureHandler.handleTouch reads and clears those flags on ACTION_UP or
 * ACTION_CANCEL to send the matching end events.
 */
package garvifen;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureForwarder implements GestureDetector.OnDoubleTapListener,
      GestureDetector.OnGestureListener {
    final GestureHandler handler;

    GestureForwarder(final GestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return handler.listener.onDown(event);
    }

    @Override
    public void onShowPress(MotionEvent event) {
        handler.listener.onShowPress(event);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return handler.listener.onSingleTapUp(event);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // On the first scroll of a gesture, the distances go through MathUtils.clamp with bounds
        // of minus and plus the handler's slop before onScrollStart fires. The detector measures
        // that first distance from the down point, so it includes the travel needed to pass the
        // touch slop.
        if (!handler.scrolled) {
            distanceX = MathUtils.clamp(distanceX, -handler.slop, handler.slop);
            distanceY = MathUtils.clamp(distanceY, -handler.slop, handler.slop);
            handler.listener.onScrollStart();
        }
        handler.scrolled = true;
        return handler.listener.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onLongPress(MotionEvent event) {
        handler.longPressed = true;
        handler.listener.onLongPress(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return handler.listener.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return handler.listener.onSingleTapConfirmed(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return handler.listener.onDoubleTap(event);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return handler.listener.onDoubleTapEvent(event);
    }
}
