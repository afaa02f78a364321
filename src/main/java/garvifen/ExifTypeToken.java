/*
 * Subclassing TypeToken captures the generic map type Gson uses for the exif map.
 */
package garvifen;

import java.util.Map;
import com.google.gson.reflect.TypeToken;

public final class ExifTypeToken extends TypeToken<Map<String, ? extends String>> {
    ExifTypeToken() {
    }
}
