/*
 * Turns single-finger horizontal drags into changes of the selected effect's intensity, and also
 * forwards every event to a PainterTouchDelegate. Down sets touching and fades the label in. Move
 * adjusts intensity and queues a redraw. Up or cancel fades the label out and queues a content
 * clear, then a reset of the touching flag.
 */
package garvifen;

import android.view.MotionEvent;

import com.dravelin.garvifen.ltview.LTView;

class FilterTouchListener implements TouchListener {
    final FiltersFeature controller;
    /**
     * X of the last accepted event; each move is measured from it.
     */
    float lastX;
    PainterTouchDelegate scrollHandler;
    /**
     * Volatile so that a write made by queued work is seen across threads.
     */
    volatile boolean touching;

    FilterTouchListener(FiltersFeature controller) {
        this.controller = controller;
        this.scrollHandler = new PainterTouchDelegate(this.controller);
    }

    boolean handleFilterTouch(LTView view, MotionEvent event) {
        boolean valid = false;
        // The touch is rejected when no intensity is active or more than one pointer is down.
        if (!this.controller.hasActiveIntensity() || event.getPointerCount() > 1) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.post(new RawLogMessage("Filters touch down"));
                this.touching = true;
                this.controller.fadeIntensityLabel(true);
                valid = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.post(new RawLogMessage("Filters touch up/cancel"));
                this.controller.runOnBackgroundThen(new ClearContentRunnable(this, view), new ClearTouchFlagRunnable(this));
                this.controller.fadeIntensityLabel(false);
                valid = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intensity changes by 0.0015 per pixel dragged: a 200-pixel move right adds 0.3,
                // and a move left subtracts.
                this.controller.setEffectIntensity(this.controller.selectedType, this.controller.effectIntensities.get(this.controller.selectedType) + ((event.getX() - this.lastX) * 0.0015f));
                this.controller.runOnBackground(new InvalidateViewRunnable(this, view));
                valid = true;
                break;
        }
        // Other actions return false and leave lastX unchanged.
        if (valid) {
            this.lastX = event.getX();
        }
        return valid;
    }

    @Override
    public boolean onTouch(LTView view, MotionEvent event) {
        // Both handlers always receive the event.
        boolean handledByPainter = this.scrollHandler.onTouch(view, event);
        boolean handledByFilter = handleFilterTouch(view, event);
        return handledByPainter || handledByFilter;
    }
}
