package garvifen;

import com.dravelin.garvifen.logging.events2.BaseEvent;

import java.util.Date;

public class EventSerializer {
    /**
     * Field names are written in lower case with underscores, and Date fields go through
     * DateTypeAdapter, so toJson and fromJson share one format.
     */
    private static final Json gson = new JsonBuilder()
            .disableHtmlEscaping()
            .setFieldNamingPolicy(FieldNaming.LOWER_CASE_WITH_UNDERSCORES)
            .setLenient()
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .create();

    public static <T extends BaseEvent> String toJson(T event) {
        Checks.checkNotNull(event);
        return gson.toJson(event);
    }

    public static <T extends BaseEvent> T fromJson(String json, Class<T> eventClass) {
        Checks.checkNotNull(json);
        Checks.checkNotNull(eventClass);
        return gson.fromJson(json, eventClass);
    }
}
