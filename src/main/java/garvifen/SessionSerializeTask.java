/*
 * Produces the session's JSON on glExecutor as the first stage of SessionStorage.saveSession. A
 * session already disposed is only logged with a stack trace under a debug tag, and toJson is
 * still called and passed on to the file writer.
 */
package garvifen;

import java.util.concurrent.Callable;

import org.json.JSONObject;

class SessionSerializeTask implements Callable<JSONObject> {
    final SessionStorage storage;
    final EditSession session;

    SessionSerializeTask(SessionStorage storage, EditSession session) {
        this.storage = storage;
        this.session = session;
    }

    @Override
    public JSONObject call() {
        return serialize();
    }

    public JSONObject serialize() {
        if (session.isDisposed()) {
            Throwable error = new Exception("STORING DISPOSED SESSION");
            Logger.logErrorWithStack(TAG + "_Debug", "STORING DISPOSED SESSION: " + session, error);
        }
        return session.toJson();
    }

    private static final String TAG = "SessionStorage";
}
