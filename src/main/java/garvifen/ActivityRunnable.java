/*
 * Task queued by ActivityRunOnExecutorHandler that, when run, asks the handler's controller to
 * build an ad view for the captured activity and message.
 */
package garvifen;

import android.app.Activity;

class ActivityRunnable implements Runnable {
    final ActivityRunOnExecutorHandler handler;
    final Activity activity;
    final AdMessage message;

    ActivityRunnable(ActivityRunOnExecutorHandler handler, Activity activity, AdMessage message) {
        this.handler = handler;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        handler.controller.createAdView(activity, message);
    }
}
