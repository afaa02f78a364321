/*
 * Contract for down, fling, scale and scroll callbacks, each returning a boolean;
 * ConsumingGestureListener and NoOpGestureListener implement it.
 */
package garvifen;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

interface TouchGestureListener {
    public boolean onDown(MotionEvent event);

    public boolean onFling(MotionEvent event1, MotionEvent event2);

    public boolean onScale(ScaleGestureDetector detector);

    public boolean onScroll(MotionEvent event1, MotionEvent event2);
}
