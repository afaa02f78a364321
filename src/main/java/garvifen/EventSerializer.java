/*
 * Turns BaseEvent subclasses into JSON and back through one shared Gson instance. Field names
 * become lower case with underscores, HTML characters are not escaped, parsing is lenient, and
 * Date fields go through DateTypeAdapter.
 */
package garvifen;

import com.google.common.base.Preconditions;
import com.dravelin.garvifen.logging.events.BaseEvent;

import java.util.Date;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class EventSerializer {
    private static final Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setLenient()
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .create();

    public static <T extends BaseEvent> String toJson(T event) {
        // A null argument fails fast with a NullPointerException instead of Gson's null output.
        Preconditions.checkNotNull(event);
        return gson.toJson(event);
    }

    public static <T extends BaseEvent> T fromJson(String json, Class<T> eventClass) {
        Preconditions.checkNotNull(json);
        Preconditions.checkNotNull(eventClass);
        return gson.fromJson(json, eventClass);
    }
}
