package garvifen;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dravelin.garvifen.R;

/**
 * Handles MotionEvents and translates them into high level gestures (which it forwards to
 * ExtendedGestureListener).
 *
 * Raw motion events are fed from client into handleTouch method of the class. Though it can handle
 * a variety of different gestures, for easier understanding here are the events that can be
 * recognized:
 * * onDown
 * * onLongPress
 * * onShowPress
 * * onSingleTapUp
 * * onScrollStart
 * * onScroll
 * * onLongPressEnd
 * * onFling
 * * onScrollEnd
 * * onDoubleTap
 * * onTouchEnd
 */
public class GestureHandler {
    /**
     * Package-private so GestureForwarder can read the listener and slop and set the flags.
     */
    final ExtendedGestureListener listener;
    /**
     * Touch slop in pixels from resources; it caps the first scroll step on each axis.
     */
    final float slop;
    /**
     * Set by GestureForwarder during a gesture and cleared only on ACTION_UP below.
     */
    boolean longPressed;
    boolean scrolled;

    private final GestureDetector detector;

    /**
     * Creates a new gesture handler recognizing touch events in given context and returning them
     * via gesture listener implementation.
     */
    public GestureHandler(final Context context, final ExtendedGestureListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureForwarder(this));
        slop = context.getResources().getDimension(R.dimen.touch_slop);
    }

    /**
     * Handles input motion event and forwards it to listener (e.g. converts it to higher level
     * gestures).
     *
     * @param event event coming from the UI
     * @return 'true' if event was handled and 'false' otherwise
     */
    public boolean handleTouch(final MotionEvent event) {
        // The detector runs first, so its callbacks for this event fire before the end callbacks
        // below.
        boolean handled = detector.onTouchEvent(event);
        // ACTION_UP and ACTION_CANCEL end a gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (longPressed) {
                longPressed = false;
                // Order on release: long-press end, then scroll end, then onTouchEnd, which comes
                // on every up.
                listener.onLongPressEnd(event);
            }
            if (scrolled) {
                listener.onScrollEnd();
                scrolled = false;
            }
            listener.onTouchEnd(event);
        }
        return handled;
    }
}
