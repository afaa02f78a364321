package garvifen;

import org.json.JSONObject;

/**
 * Creates EditSession from serialized json object
 */
class SessionJsonLoader implements AsyncFunction<JSONObject, EditSession> {
    /**
     * Moves deserialization from the reading executor onto saveExecutor.
     */
    final SessionStorage storage;

    SessionJsonLoader(SessionStorage storage) {
        this.storage = storage;
    }

    @Override
    public BackgroundTask<EditSession> apply(JSONObject input) {
        return storage.saveExecutor.submit(new SessionDeserializeTask(this, input));
    }
}
