/*
 * Applies the outcome of SessionManager.load() on the manager's callback executor. On success it
 * stores the restored session in the manager's field and announces it; on failure it clears the
 * field and reports the error through notifyError.
 */
package garvifen;

import com.google.common.util.concurrent.FutureCallback;

class SessionLoadCallback implements FutureCallback<EditSession> {
    final SessionManager manager;

    SessionLoadCallback(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(EditSession result) {
        handleLoaded(result);
    }

    public void handleLoaded(EditSession session) {
        Logger.logDebug(SessionManager.TAG, "load: onSuccess: " + session);
        manager.session = session;
        manager.notifySessionReady(session);
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.logDebug(SessionManager.TAG, "load: onFailure: " + t);
        manager.session = null;
        manager.notifyError(t);
    }
}
