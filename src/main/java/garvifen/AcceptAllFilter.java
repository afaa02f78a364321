/*
 * Lets every gesture through: each filter callback returns true, so in FULL mode Navigator's
 * listeners act on every down, scroll, fling and scale.
 */
package garvifen;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class AcceptAllFilter implements TouchGestureListener {
  @Override
  public boolean onDown(MotionEvent event) {
    return true;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2) {
    return true;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2) {
    return true;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    return true;
  }
}
