/*
 * Feeds pinch gestures into the navigator once the filter accepts them; accepted factors are
 * amplified by computeResistance before zoomAt applies them at the pinch focus.
 */
package garvifen;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
  final Navigator navigator;

  ScaleListener(Navigator navigator) {
    this.navigator = navigator;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    // A false return makes the detector ignore the rest of this pinch.
    return navigator.gestureFilter.onScale(detector);
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    if (!navigator.gestureFilter.onScale(detector)) {
      return false;
    }
    float factor = detector.getScaleFactor();
    factor = navigator.computeResistance(factor);
    navigator.zoomAt(factor, detector.getFocusX(), detector.getFocusY());
    return true;
  }

}
