/*
 * Applies the outcome of SessionManager.open() on the callback executor. On success the new
 * session becomes the manager's current one and is announced; on failure the manager is left
 * without a session and the error goes through notifyError.
 */
package garvifen;

import com.google.common.util.concurrent.FutureCallback;

class SessionOpenCallback implements FutureCallback<EditSession> {
    final SessionManager manager;

    SessionOpenCallback(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(EditSession result) {
        handleOpened(result);
    }

    public void handleOpened(EditSession session) {
        Logger.logDebug(SessionManager.TAG, "open: onSuccess: " + session);
        manager.session = session;
        manager.notifySessionReady(session);
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.logDebug(SessionManager.TAG, "open: onFailure: " + t);
        manager.session = null;
        manager.notifyError(t);
    }
}
