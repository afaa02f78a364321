/*
 * Gesture listener whose four callbacks do nothing and all return false, so every down, fling,
 * scale and scroll event is reported as not handled.
 */
package garvifen;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class NoOpGestureListener implements TouchGestureListener {
    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2) {
        return false;
    }
}
