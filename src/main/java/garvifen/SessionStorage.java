/*
 * Persists one session per id as a JSON file in the app's external files directory or its
 * fallback, and loads it back. Each direction is split across two executors: loading reads on
 * ioExecutor and then deserializes on glExecutor, while saving serializes on glExecutor and then
 * writes on ioExecutor. Snapshot data for every session shares a single snapshots subdirectory of
 * the same base, which the session create and deserialize tasks pass to their SnapshotArchive.
 */
package garvifen;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

public class SessionStorage {
    /**
     * The only id SessionManager passes to save and load, so a single session file is ever used by
     * it.
     */
    public static final String DEFAULT_SESSION_NAME = "default";

    final Context context;
    final ListeningExecutorService ioExecutor;
    final ListeningExecutorService glExecutor;

    public SessionStorage(Context context, ListeningExecutorService glExecutor, ListeningExecutorService ioExecutor) {
        this.context = context;
        this.ioExecutor = ioExecutor;
        this.glExecutor = glExecutor;
    }

    /**
     * A missing file fails at once, without a background task. The read runs on ioExecutor and
     * deserialization runs on glExecutor.
     */
    public ListenableFuture<EditSession> loadSession(String sessionId) {
        File sessionFile = getSessionFile(sessionId);
        if (!sessionFile.exists()) {
            return Futures.immediateFailedFuture(new RuntimeException("No session file: " + sessionFile));
        }
        ListenableFuture<JSONObject> readJsonTask = ioExecutor.submit(new SessionFileReadTask(this, sessionFile));
        // A read failure propagates through transformAsync, so deserialization runs only on a
        // parsed object.
        return Futures.transformAsync(readJsonTask, new SessionJsonLoader(this));
    }

    /**
     * Serialization runs on glExecutor, and the file write is then handed to ioExecutor by
     * SessionFileWriter.
     */
    public ListenableFuture<Void> saveSession(EditSession session, String sessionId) {
        File sessionFile = getSessionFile(sessionId);
        ListenableFuture<JSONObject> saveSessionTask = glExecutor.submit(new SessionSerializeTask(this, session));
        // The sessionId is resolved to a file before serialization starts, so both stages refer to
        // the same path.
        return Futures.transformAsync(saveSessionTask, new SessionFileWriter(this, sessionFile));
    }

    private File getSessionFile(String sessionId) {
        // The id is used directly as the file name, so DEFAULT_SESSION_NAME maps to a file named
        // default.
        return new File(FileUtils.getExternalFilesDirOrFallback(context), sessionId);
    }

    static File getSnapshotsDirectory(Context context) {
        File dir = new File(FileUtils.getExternalFilesDirOrFallback(context), SNAPSHOTS_DIR_NAME);
        // Created only when absent, so repeated calls return the same existing directory.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static final String SNAPSHOTS_DIR_NAME = "snapshots";
}
