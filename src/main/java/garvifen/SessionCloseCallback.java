/*
 * Handles the outcome of the disposal future queued by SessionManager.close(). Success calls
 * handleClosed, which does nothing, and failure only logs the error with its stack trace under the
 * manager's tag.
 */
package garvifen;

import com.google.common.util.concurrent.FutureCallback;

class SessionCloseCallback implements FutureCallback<Void> {
    final SessionManager manager;

    SessionCloseCallback(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Void result) {
        handleClosed(result);
    }

    public void handleClosed(Void result) {
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.logErrorWithStack(SessionManager.TAG, "Error occurred while trying to close the session", t);
    }
}
