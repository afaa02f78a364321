/*
 * Gson adapter that writes a Date as one number of seconds or milliseconds since the epoch and
 * reads that number back. The two factory methods choose the unit. serialize divides the
 * millisecond time by the unit and parseDate multiplies it back, so in seconds mode any sub-second
 * part is lost.
 */
package garvifen;

import java.lang.reflect.Type;
import java.util.Date;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class EpochDateAdapter implements JsonDeserializer, JsonSerializer<Date>
{
    /**
     * 1000 in seconds mode, 1 in milliseconds mode.
     */
    private final int millisPerUnit;

    @Override
    public Object deserialize(final JsonElement json,
                              final Type typeOfT,
                              final JsonDeserializationContext context)
    {
        return parseDate(json, typeOfT, context);
    }

    /** Create a serializer that uses time in seconds for serialisation. */
    public static EpochDateAdapter ofSeconds()
    {
        return new EpochDateAdapter(1000);
    }

    /** Create a serializer that uses time in milliseconds for serialisation. */
    public static EpochDateAdapter ofMillis()
    {
        return new EpochDateAdapter(1);
    }

    private EpochDateAdapter(final int millisPerUnit)
    {
        this.millisPerUnit = millisPerUnit;
    }

    @Override
    public JsonElement serialize(final Date src,
                                 final Type typeOfSrc,
                                 final JsonSerializationContext context)
    {
        // Integer division truncates: 1999 ms becomes 1 in seconds mode, and reading that back
        // gives 1000 ms.
        return new JsonPrimitive(src.getTime() / millisPerUnit);
    }

    public Date parseDate(final JsonElement json,
                          final Type typeOfT,
                          final JsonDeserializationContext context)
            throws JsonParseException
    {
        try
        {
            // The int times long product is computed as a long; only a NumberFormatException, as
            // from a string that isn't a number, is wrapped into JsonParseException.
            return new Date(millisPerUnit * json.getAsLong());

        }
        catch (NumberFormatException e)
        {
            throw new JsonParseException(e);
        }
    }
}
