package garvifen;

import java.util.concurrent.FutureTask;

/**
 * Gives the FutureTask to the consumer on whichever thread runs this, not the task's own.
 */
class FutureRunnable implements Runnable {
    final GlContext processor;
    final FutureCallback2 consumer;
    final FutureTask task;

    FutureRunnable(GlContext gpuCache, FutureCallback2 consumer, FutureTask task) {
        processor = gpuCache;
        this.consumer = consumer;
        this.task = task;
    }

    @Override
    public void run() {
        consumer.onTargetReady(task);
    }
}
