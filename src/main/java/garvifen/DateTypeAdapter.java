package garvifen;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class DateTypeAdapter implements JsonDecoder, JsonEncoder<Date> {
    /**
     * The pattern keeps whole seconds only and writes a literal Z, so milliseconds are dropped on
     * the way out.
     */
    private final static DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("en", "US", "POSIX"));

    static {
        // UTC is what makes the literal Z correct; without it the device zone would be written.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public JsonValue serialize(Date date, Type type,
                               EncodeContext context) {
        return new JsonStringValue(dateFormat.format(date));
    }

    @Override
    public Date deserialize(JsonValue json, Type type, DecodeContext context) {
        try {
            return dateFormat.parse(json.getAsString());
        } catch (ParseException e) {
            // Unparseable text surfaces as the unchecked JsonFormatException.
            throw new JsonFormatException(e);
        }
    }
}
