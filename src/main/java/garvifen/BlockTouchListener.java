package garvifen;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch it receives, whatever the event.
 */
class BlockTouchListener implements View.OnTouchListener {
    final BrushPreviewController owner;

    BlockTouchListener(BrushPreviewController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Block touch events from falling through to the views below.
        return true;
    }
}
