/*
 * Gives empty bodies for the four extra callbacks of ExtendedGestureListener, so a subclass
 * overrides only the ones it needs; SimpleOnGestureListener supplies the rest.
 */
package garvifen;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DefaultGestureListener
        extends GestureDetector.SimpleOnGestureListener
        implements ExtendedGestureListener {

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onTouchEnd(MotionEvent event) {
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onLongPressEnd(MotionEvent event) {
    }
}
