package garvifen;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the thread of the given handler.
 */
final class HandlerExecutor implements Executor {
    private final Handler handler;

    HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // The task is queued and runs later on the handler's thread, never inline, even when
        // called from that thread.
        handler.post(command);
    }
}
