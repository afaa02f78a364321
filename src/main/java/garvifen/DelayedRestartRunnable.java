package garvifen;

import android.os.Handler;

/**
 * Schedules a connectivity check that restarts the controller after restartDelay seconds.
 */
class DelayedRestartRunnable implements Runnable {
    final MainController controller;

    DelayedRestartRunnable(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // restartDelay is in seconds, so 5 becomes 5000 ms; Handler() binds to the calling
        // thread's looper.
        new Handler().postDelayed(new DelayedCheckRunnable(this), controller.restartDelay * 1000);
    }
}
