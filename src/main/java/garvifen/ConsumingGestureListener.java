/*
 * Gesture listener whose callbacks have no side effects; fling, scale and scroll return true,
 * reporting them handled, while onDown returns false.
 */
package garvifen;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A no-op gesture listener that consumes all events except onDown.
 */
class ConsumingGestureListener implements TouchGestureListener {
    @Override
    public boolean onDown(MotionEvent event) {
        // The false here is the only difference from the other callbacks in this class.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2) {
        return true;
    }
}
