/*
 * Forwards analytics events to a network client: each event is serialized to JSON, reparsed into a
 * JSONObject, and handed to the client under the name in its "event" field. Flush passes straight
 * through to the client.
 */
package garvifen;

import android.content.Context;
import android.content.res.Resources;

import com.dravelin.garvifen.logging.events.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.common.base.Preconditions;

public class AloomaNetworkBus implements AnalyticsBus {
    private final AloomaClient mClient;

    AloomaNetworkBus(Context context) {
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        // The client is built from two string resources and a true flag; a null context has
        // already failed at the check above.
        this.mClient = AloomaClient.getInstance(context, resources.getString(2131689533), resources.getString(2131689532), true);
    }

    @Override
    public void send(BaseEvent event) {
        String json = EventSerializer.toJson(event);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A JSON text without an "event" field makes getString throw, so that event is logged
            // below and dropped.
            dispatch(jsonObject.getString("event"), jsonObject);
        } catch (JSONException e) {
            Logger.logErrorWithStack("AloomaNetworkBus", "Error parsing json string: " + json, e);
        }
    }

    private void dispatch(String eventName, JSONObject payload) {
        this.mClient.dispatch(eventName, payload);
    }

    @Override
    public void flush() {
        this.mClient.flush();
    }
}
