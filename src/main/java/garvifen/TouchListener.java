/*
 * Callback interface that takes an LTView and its MotionEvent and returns a boolean.
 */
package garvifen;

import android.view.MotionEvent;

import com.dravelin.garvifen.ltview.LTView;

public interface TouchListener {

    boolean onTouch(LTView view, MotionEvent event);
}
