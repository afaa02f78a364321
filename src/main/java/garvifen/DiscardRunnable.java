/*
 * Background cleanup that cancels the owner's pending filter task or, when cancelling fails, waits
 * for the filter and releases it.
 */
package garvifen;

import java.util.concurrent.ExecutionException;

class DiscardRunnable implements Runnable {
    final BaseBrushFragment owner;

    DiscardRunnable(BaseBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Takes the same lock as the owner's synchronized methods, so filterFuture cannot be
        // replaced during the discard.
        synchronized (owner) {
            if (owner.filterFuture != null && !owner.filterFuture.cancel(false)) {
                try {
                    // The task could not be cancelled; wait for its result and release it.
                    FilterRunner result = owner.filterFuture.get();
                    if (result != null) {
                        result.release();
                    }
                } catch (InterruptedException | ExecutionException e) {
                    Logger.logWarnWithStack(owner.featureName, "Discarding exception", e);
                }
            }
        }
    }
}
