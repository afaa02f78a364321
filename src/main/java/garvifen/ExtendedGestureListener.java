package garvifen;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Listener for the GestureDetector threw which gestures from TouchEvents can be received.
 */
public interface ExtendedGestureListener extends GestureDetector.OnDoubleTapListener,
        GestureDetector.OnGestureListener {
    /**
     * Called once per gesture, just before its first onScroll.
     */
    void onScrollStart();

    /**
     * Called on every ACTION_UP, after any end callbacks.
     */
    void onTouchEnd(MotionEvent event);

    void onScrollEnd();

    void onLongPressEnd(MotionEvent event);
}
