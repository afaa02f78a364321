/*
 * Turns two-finger touch streams into rotation callbacks. It tracks two pointer ids and measures
 * the angle of the line between them with atan2. A rotation starts only once that angle has moved
 * at least angleThreshold radians from its baseline; after that, each two-finger move reports the
 * change from the last accepted angle. Other pointer counts end any active rotation and reset
 * state, except that a second finger landing or a third lifting re-picks the pair.
 * getRotationDelta is meant to be read inside the listener callbacks.
 */
package garvifen;

import android.content.Context;
import android.view.MotionEvent;

public class RotationGestureDetector {

  private final float angleThreshold;
  private final float spanThreshold;
  private final RotationGestureListener listener;
  private int secondPointerId;
  private int firstPointerId;
  private boolean inProgress;
  private boolean thresholdPending;
  /**
   * The value returned by getRotationDelta: NaN before the first step, then the negated angle
   * change, and 0 right after onRotate accepts a step.
   */
  private float rotationDelta;

  private float previousAngle;

  public RotationGestureDetector(final Context context, final RotationGestureListener listener) {
    if (listener == null) {
      throw new NullPointerException("Null listener");
    }
    this.listener = listener;
    this.spanThreshold = 10;
    // 0.1 radians is about 5.7 degrees of turn needed before onRotationStart.
    this.angleThreshold = 0.1f;
    resetState();
  }

  private void resetState() {
    firstPointerId = -1;
    secondPointerId = -1;
    thresholdPending = true;
    inProgress = false;
    previousAngle = Float.NaN;
    rotationDelta = Float.NaN;
  }

  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    int pointerCount = event.getPointerCount();

    boolean updatePrevious;
    // Despite its name, isInProgress asks to end an active rotation; updatePrevious keeps the
    // state instead of resetting it afterwards.
    boolean isInProgress;
    boolean isValidState;

    switch (action) {
      case MotionEvent.ACTION_POINTER_DOWN:
        if (pointerCount == 2) {
          firstPointerId = event.getPointerId(0);
          secondPointerId = event.getPointerId(1);
          updatePrevious = true;
          isInProgress = true;
          isValidState = true;
        } else {
          updatePrevious = false;
          isInProgress = true;
          isValidState = false;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (pointerCount == 2) {
          // Picks up the pair when a move arrives with two pointers but none are tracked yet, such
          // as after a reset.
          if ((firstPointerId == -1) || (secondPointerId == -1)) {
            firstPointerId = event.getPointerId(0);
            secondPointerId = event.getPointerId(1);
          }
          updatePrevious = false;
          isInProgress = false;
          isValidState = true;
        } else {
          updatePrevious = false;
          isInProgress = true;
          isValidState = false;
        }
        break;
      case MotionEvent.ACTION_POINTER_UP:
        if (pointerCount == 3) {
          // Track the two pointers that stay down
          int upIndex = event.getActionIndex();
          int firstIndex = upIndex != 0 ? 0 : 1;
          // Keeps the two pointers that stay down: lifting index 0 keeps 1 and 2, lifting 1 keeps
          // 0 and 2, lifting 2 keeps 0 and 1.
          int secondIndex = (upIndex == 0 || upIndex == 1) ? 2 : 1;
          firstPointerId = event.getPointerId(firstIndex);
          secondPointerId = event.getPointerId(secondIndex);

          updatePrevious = true;
          isInProgress = true;
          isValidState = true;
        } else {
          updatePrevious = false;
          isInProgress = true;
          isValidState = false;
        }
        break;
      default:
        updatePrevious = false;
        isInProgress = false;
        isValidState = false;
    }

    if (inProgress) {
      if (isInProgress) {
        listener.onRotationEnd(this);
      }
      if (isInProgress && !updatePrevious) {
        resetState();
      }
    }

    if (!isValidState) {
      // Every event is reported as consumed, even those that are ignored.
      return true;
    }

    // Looks up by id because pointer indices shift as fingers go up and down.
    int pi0 = event.findPointerIndex(firstPointerId);
    int pi1 = event.findPointerIndex(secondPointerId);

    float angle = (float) Math.atan2(event.getY(pi0) - event.getY(pi1), event.getX(pi0) - event.getX(pi1));
    // The first valid event after a reset becomes the baseline, so its own delta is 0.
    if (Float.isNaN(previousAngle)) {
      previousAngle = angle;
    }

    float angleDelta = angle - previousAngle;
    // atan2 jumps between pi and -pi when the line passes the horizontal; the delta is taken the
    // short way round.
    if (angleDelta > Math.PI) {
      // For example, going from 3.1 to −3.1 gives −6.2, which becomes about 0.083, a small turn
      // rather than nearly a full one.
      angleDelta -= 2 * Math.PI;
    } else if (angleDelta < -Math.PI) {
      angleDelta += 2 * Math.PI;
    }
    if (thresholdPending) {
      if (Math.abs(angleDelta) >= this.angleThreshold) {
        thresholdPending = false;
        inProgress = true;
        // Rebasing here keeps the turn used to cross the threshold out of the first onRotate
        // delta.
        previousAngle = angle;
        listener.onRotationStart(this);
      }
      return true;
    }

    // Negated because screen y grows downward, which makes the delta positive for a
    // counterclockwise turn on screen.
    rotationDelta = -angleDelta;
    boolean updateAngle = listener.onRotate(this);
    // When onRotate returns false, the baseline stays put, so later deltas build up from it until
    // the listener accepts one.
    if (updateAngle) {
      previousAngle = angle;
      rotationDelta = 0;
    }
    return true;
  }

  public float getRotationDelta() {
    return rotationDelta;
  }
}
