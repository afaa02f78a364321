/*
 * Handles a message by building an ad view for the current activity on the shared CommonUtils
 * executor. When no activity is current, the message is dropped.
 */
package garvifen;

import android.app.Activity;

class ActivityRunOnExecutorHandler implements MessageHandler {
    final MainController controller;

    ActivityRunOnExecutorHandler(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessage(AdMessage message) {
        Activity activity = AppState.getCurrentActivity();
        if (activity != null) {
            CommonUtils.executor.execute(new ActivityRunnable(this, activity, message));
        }
    }
}
