/*
 * Hands a stored FutureTask to a FutureReadyCallback when run; the GL context is only held in a
 * field.
 */
package garvifen;

import java.util.concurrent.FutureTask;

class FutureRunnable implements Runnable {
    final GlContext glContext;
    final FutureReadyCallback consumer;
    final FutureTask task;

    FutureRunnable(GlContext glContext, FutureReadyCallback consumer, FutureTask task) {
        this.glContext = glContext;
        this.consumer = consumer;
        this.task = task;
    }

    @Override
    public void run() {
        // The callback gets the task object itself, not its result.
        consumer.onTargetReady(task);
    }
}
