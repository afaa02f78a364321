/*
 * Invalidates the view so it redraws; it is queued after each drag step changes the intensity.
 */
package garvifen;

import com.dravelin.garvifen.ltview.LTView;

class InvalidateViewRunnable implements Runnable {
    final FilterTouchListener owner;
    final LTView view;

    InvalidateViewRunnable(FilterTouchListener owner, LTView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
