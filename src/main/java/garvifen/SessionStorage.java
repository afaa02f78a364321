package garvifen;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

/**
 * Session files and the "snapshots" directory share one parent directory, so a session id of
 * "snapshots" would name that directory.
 */
public class SessionStorage {
    public static final String DEFAULT_SESSION_NAME = "default";

    final Context context;
    final TaskExecutor loadExecutor;
    final TaskExecutor saveExecutor;

    public SessionStorage(Context context, TaskExecutor saveExecutor, TaskExecutor loadExecutor) {
        this.context = context;
        this.loadExecutor = loadExecutor;
        this.saveExecutor = saveExecutor;
    }

    /**
     * A missing file fails at once, without a background task. The read runs on loadExecutor and
     * deserialization runs on saveExecutor.
     */
    public BackgroundTask<EditSession> loadSession(String sessionId) {
        File sessionFile = getSessionFile(sessionId);
        if (!sessionFile.exists()) {
            return Futures.immediateFailedFuture(new RuntimeException("No session file: " + sessionFile));
        }
        BackgroundTask<JSONObject> readJsonTask = loadExecutor.submit(new SnapshotFileReadTask(this, sessionFile));
        return Futures.transformAsync(readJsonTask, new SessionJsonLoader(this));
    }

    /**
     * Serialization runs on saveExecutor, and the file write is then handed to loadExecutor by
     * SessionFileWriter.
     */
    public BackgroundTask<Void> saveSession(EditSession session, String sessionId) {
        File sessionFile = getSessionFile(sessionId);
        BackgroundTask<JSONObject> saveSessionTask = saveExecutor.submit(new SessionSerializeTask(this, session));
        return Futures.transformAsync(saveSessionTask, new SessionFileWriter(this, sessionFile));
    }

    private File getSessionFile(String sessionId) {
        return new File(FileUtils.getExternalFilesDirOrFallback(context), sessionId);
    }

    /**
     * Creates the directory when it does not exist yet.
     */
    static File getSnapshotsDirectory(Context context) {
        File dir = new File(FileUtils.getExternalFilesDirOrFallback(context), SNAPSHOTS_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static final String SNAPSHOTS_DIR_NAME = "snapshots";
}
