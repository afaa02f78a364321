package garvifen;

import java.io.File;

import org.json.JSONObject;

/**
 * The file write is submitted to storage.loadExecutor, although it is part of saving.
 */
class SessionFileWriter implements AsyncFunction<JSONObject, Void> {
    final SessionStorage storage;
    final File file;

    SessionFileWriter(SessionStorage storage, File file) {
        this.storage = storage;
        this.file = file;
    }

    @Override
    public BackgroundTask<Void> apply(JSONObject input) {
        return storage.loadExecutor.submit(new ArchiveJsonWriter(this, input));
    }
}
