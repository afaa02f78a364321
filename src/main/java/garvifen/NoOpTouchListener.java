/*
 * Touch listener that never consumes an event, so every touch goes on to other handlers.
 */
package garvifen;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return false;
  }
}
