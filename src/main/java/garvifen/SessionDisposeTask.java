package garvifen;

import java.util.concurrent.Callable;

/**
 * Disposes the session off the caller's thread. SessionManager submits it to glExecutor.
 */
class SessionDisposeTask implements Callable<Void> {
    private final EditSession session;

    @Override
    public Void call() {
        return dispose();
    }

    public SessionDisposeTask(EditSession session) {
        this.session = session;
    }

    public Void dispose() {
        this.session.dispose();
        return null;
    }
}
