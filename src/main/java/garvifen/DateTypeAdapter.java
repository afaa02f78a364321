/*
 * Converts Date values to and from JSON strings in the pattern yyyy-MM-dd'T'HH:mm:ss'Z', always in
 * UTC, for a Gson instance. One formatter is shared by both directions, and each use locks on it.
 * Text that doesn't parse is reported as Gson's JsonParseException.
 */
package garvifen;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

class DateTypeAdapter implements JsonDeserializer, JsonSerializer<Date> {
    /**
     * A fixed locale keeps the output the same whatever the device's default locale is. The
     * pattern has no milliseconds, so they are dropped when formatting.
     */
    private final static DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("en", "US", "POSIX"));

    static {
        // Runs once at class load. Without it the formatter would use the device's default zone,
        // and the literal 'Z' suffix would no longer match the real offset.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public JsonElement serialize(Date date, Type type,
                               JsonSerializationContext context) {
        // SimpleDateFormat is not thread-safe, and the one formatter is shared by every thread.
        synchronized (dateFormat) {
            return new JsonPrimitive(dateFormat.format(date));
        }
    }

    /**
     * Locks the same formatter as serialize, so a parse and a format can't interleave.
     */
    @Override
    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        try {
            synchronized (dateFormat) {
                // SimpleDateFormat.parse(String) reads from the start of the text and throws
                // ParseException when that start doesn't match the pattern.
                return dateFormat.parse(json.getAsString());
            }
        } catch (ParseException e) {
            // Unparseable text surfaces as the unchecked JsonParseException.
            throw new JsonParseException(e);
        }
    }
}
