/*
 * Builds SessionSnapshotData either as the empty default or from a JSON object in the layout
 * writeToJson produces, reusing that class's Gson and map type. The exif key is optional, and the
 * other six keys are required.
 */
package garvifen;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SessionSnapshotDataFactory {
    private SessionSnapshotDataFactory() {
    }

    /**
     * Public so Companion can be built from SessionSnapshotData; the marker argument is ignored.
     */
    public SessionSnapshotDataFactory(DefaultConstructorMarker marker) {
        this();
    }

    public final Type getExifObjectType() {
        return SessionSnapshotData.getExifObjectType();
    }

    public final Gson getGson() {
        return SessionSnapshotData.getGson();
    }

    public final SessionSnapshotData empty() {
        return new SessionSnapshotData(false, false, false, -1, -1, -1, ImmutableMap.of());
    }

    public final SessionSnapshotData fromJson(JSONObject archive) throws JSONException {
        ImmutableMap exifData;
        // With no exif key the map is empty. Otherwise the stored string is parsed with Gson and
        // copied into an immutable map.
        if (archive.has("exif")) {
            exifData = ImmutableMap.copyOf((Map) getGson().fromJson(archive.getString("exif"), getExifObjectType()));
        } else {
            exifData = ImmutableMap.of();
        }

        // org.json's getBoolean and getInt throw JSONException if any of these six keys is
        // missing, and that fails the whole read.
        return new SessionSnapshotData(archive.getBoolean("changed"), archive.getBoolean("cropped"),
                archive.getBoolean("contentDirty"), archive.getInt("original"), archive.getInt("working"),
                archive.getInt("content"), exifData);
    }
}
