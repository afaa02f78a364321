/*
 * Restarts the controller held by its DelayedRestartRunnable, but only if the app controller
 * reports a connected network when this runs.
 */
package garvifen;

class DelayedCheckRunnable implements Runnable {
    final DelayedRestartRunnable delayedTask;

    DelayedCheckRunnable(DelayedRestartRunnable delayedTask) {
        this.delayedTask = delayedTask;
    }

    @Override
    public void run() {
        if (AppState.getController().getConnectivity().isConnected() == true) {
            delayedTask.controller.restart();
        }
    }
}
