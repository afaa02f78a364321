/*
 * Start, step and end callbacks for RotationGestureDetector; onRotate's return value decides
 * whether a step is consumed.
 */
package garvifen;

public abstract interface RotationGestureListener {
  public abstract boolean onRotationStart(RotationGestureDetector detector);

  public abstract boolean onRotate(RotationGestureDetector detector);

  public abstract void onRotationEnd(RotationGestureDetector detector);
}
