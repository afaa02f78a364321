package garvifen;

import org.json.JSONObject;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Creates EditSession from serialized json object
 */
class SessionJsonLoader implements AsyncFunction<JSONObject, EditSession> {
    /**
     * Moves deserialization from the reading executor onto glExecutor.
     */
    final SessionStorage storage;

    SessionJsonLoader(SessionStorage storage) {
        this.storage = storage;
    }

    @Override
    public ListenableFuture<EditSession> apply(JSONObject input) {
        return storage.glExecutor.submit(new SessionDeserializeTask(this, input));
    }
}
