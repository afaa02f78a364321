/*
 * Runs on ioExecutor as the first stage of SessionStorage.loadSession, reading the whole file as
 * UTF-8 and parsing it into a JSONObject. Malformed content throws JSONException, which fails the
 * future, so SessionJsonLoader's step never runs.
 */
package garvifen;

import com.google.common.base.Charsets;
import java.io.File;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

class SessionFileReadTask implements Callable<JSONObject> {
    final SessionStorage storage;
    final File file;

    SessionFileReadTask(SessionStorage storage, File file) {
        this.storage = storage;
        this.file = file;
    }

    @Override
    public JSONObject call() throws JSONException {
        return readJson();
    }

    public JSONObject readJson() throws JSONException {
        String fileContent = FileLogWriter.readFile(file, Charsets.UTF_8);
        return new JSONObject(fileContent);
    }
}
