/*
 * Acts as the second stage of saving. It takes the JSON produced on glExecutor, hands it together
 * with this writer, and so its file, to an ArchiveJsonWriter task, and returns that task's future
 * as the save result.
 */
package garvifen;

import java.io.File;

import org.json.JSONObject;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * The file write is submitted to storage.ioExecutor.
 */
class SessionFileWriter implements AsyncFunction<JSONObject, Void> {
    final SessionStorage storage;
    final File file;

    SessionFileWriter(SessionStorage storage, File file) {
        this.storage = storage;
        this.file = file;
    }

    @Override
    public ListenableFuture<Void> apply(JSONObject input) {
        return storage.ioExecutor.submit(new ArchiveJsonWriter(this, input));
    }
}
