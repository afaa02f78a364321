/*
 * A Gson adapter that writes a Uri as a JSON string primitive of its toString form and reads one
 * back with Uri.parse.
 */
package garvifen;

import android.net.Uri;

import java.lang.reflect.Type;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * Reads and writes a Uri as its JSON string.
 */
public class UriTypeAdapter implements JsonSerializer<Uri>, JsonDeserializer<Uri> {
    @Override
    public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Reads the same string form that serialize writes.
        return Uri.parse(json.getAsString());
    }
}
