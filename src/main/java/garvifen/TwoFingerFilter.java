/*
 * Accepts scroll, fling and double-tap only when at least two pointers are down, while every scale
 * gesture passes. Scroll and fling pass if either event has two pointers; null events fail the
 * check.
 */
package garvifen;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class TwoFingerFilter implements TouchGestureListener {
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2) {
    return e1 != null && e1.getPointerCount() >= 2 ||
        e2 != null && e2.getPointerCount() >= 2;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2) {
    return e1 != null && e1.getPointerCount() >= 2 ||
        e2 != null && e2.getPointerCount() >= 2;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    return e != null && e.getPointerCount() >= 2;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    return true;
  }
}
