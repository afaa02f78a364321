package garvifen;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Stands in for the analytics server's client: each dispatched event is appended as one JSON line
 * to the file "analytics_events.jsonl" in the app's files directory, where a run can read it.
 * Nothing is sent over the network.
 */
public class AloomaClient {

    static final String EVENTS_FILE = "analytics_events.jsonl";

    private static AloomaClient instance;

    private final File eventsFile;

    private AloomaClient(Context context) {
        eventsFile = new File(context.getFilesDir(), EVENTS_FILE);
    }

    /**
     * token, host and secure name the server; the local file takes their place.
     */
    public static synchronized AloomaClient getInstance(Context context, String token, String host, boolean secure) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds on to an activity.
            instance = new AloomaClient(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void dispatch(String eventName, JSONObject payload) {
        // The file is opened in append mode for each event, so it keeps growing. Being
        // synchronized keeps lines from this instance from interleaving.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(eventsFile, true), Charset.forName("UTF-8"))) {
            // Copied through toString, so adding "event" leaves the caller's payload as it was; a
            // payload key "event" is overwritten.
            JSONObject line = new JSONObject(payload.toString());
            line.put("event", eventName);
            writer.write(line.toString());
            writer.write('\n');
        } catch (IOException | JSONException e) {
            // I/O and JSON failures are logged and the event is dropped; the caller sees no
            // exception.
            Logger.logErrorWithStack("AloomaClient", "Error storing event " + eventName, e);
        }
    }

    /**
     * Every event is written when dispatched, so nothing is pending here.
     */
    public void flush() {
    }
}
