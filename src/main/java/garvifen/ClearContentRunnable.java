/*
 * Passes null to the view's setNeedsDisplayContent; FilterTouchListener queues this when a filter
 * touch ends.
 */
package garvifen;

import com.dravelin.garvifen.ltview.LTView;

class ClearContentRunnable implements Runnable {
    final FilterTouchListener owner;
    final LTView view;

    ClearContentRunnable(FilterTouchListener owner, LTView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        view.setNeedsDisplayContent(null);
    }
}
