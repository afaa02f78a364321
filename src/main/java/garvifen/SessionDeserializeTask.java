/*
 * Rebuilds an EditSession from its JSON on glExecutor, giving it a SnapshotArchive over the
 * snapshots directory, which getSnapshotsDirectory creates if it is missing. A session that comes
 * back already disposed is still returned; it is only logged with a stack trace under a debug tag.
 */
package garvifen;

import java.util.concurrent.Callable;

import org.json.JSONObject;

class SessionDeserializeTask implements Callable<EditSession> {
    final SessionJsonLoader parent;
    final JSONObject json;

    SessionDeserializeTask(SessionJsonLoader parent, JSONObject json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public EditSession call() {
        return deserialize();
    }

    public EditSession deserialize() {
        EditSession session = EditSession.fromJson(
                json, new SnapshotArchive(
                        parent.storage.ioExecutor,
                        SessionStorage.getSnapshotsDirectory(parent.storage.context)
                )
        );

        if (session.isDisposed()) {
            Throwable error = new Exception("LOADED DISPOSED SESSION");
            Logger.logErrorWithStack(TAG + "_Debug", "LOADED DISPOSED SESSION: " + session, error);
        }

        return session;
    }

    private static final String TAG = "SessionStorage";
}
