/*
 * Links the two stages of open(): the ExifBitmap decoded on ioExecutor is handed to
 * SessionManager.loadSessionFromData, and that method's future becomes the session result.
 */
package garvifen;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Creates EditSession from the loaded bitmap
 */
class SessionDataLoader implements AsyncFunction<ExifBitmap, EditSession> {
    final SessionManager manager;

    SessionDataLoader(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public ListenableFuture<EditSession> apply(ExifBitmap input) {
        return manager.loadSessionFromData(input);
    }
}
