/*
 * Turns gesture detector callbacks into Navigator actions. Each gesture is first checked against
 * the navigator's current gestureFilter and then drives panning, flinging or double-tap zoom. A
 * touch down stops running animations, and touch end lets the navigator settle.
 */
package garvifen;

import android.view.MotionEvent;

class GestureListener extends DefaultGestureListener {
  final Navigator navigator;

  GestureListener(Navigator navigator) {
    this.navigator = navigator;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    navigator.stopAnimations();
    return true;
  }

  @Override
  public void onTouchEnd(MotionEvent e) {
    navigator.settle();
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    if (!navigator.gestureFilter.onScroll(e1, e2)) {
      return false;
    }
    // Android scroll distances are previous minus current position, so they are negated to move
    // the content with the finger.
    navigator.panBy(-distanceX, -distanceY);
    return true;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    if (!navigator.gestureFilter.onFling(e1, e2)) {
      return false;
    }
    navigator.fling(velocityX, velocityY);
    return true;
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent e) {
    if (!navigator.gestureFilter.onDown(e)) {
      return false;
    }

    if (e.getAction() == MotionEvent.ACTION_UP) {
      navigator.doubleTapZoom(e.getX(), e.getY());
    }
    return true;
  }
}
