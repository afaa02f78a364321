/*
 * Holds a session's snapshot state: three flags, three snapshot ids and the exif map, all mutable
 * through setters. writeToJson stores them under short keys and writes the map as a Gson-encoded
 * string rather than a nested object. The static fromJson and empty delegate to the shared factory
 * in Companion, which reads the same keys back. equals and hashCode cover all seven fields, so two
 * instances with equal ids, flags and map compare equal.
 */
package garvifen;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;

public final class SessionSnapshotData {
    /**
     * A single shared factory instance; the null marker only selects its public constructor.
     */
    public static final SessionSnapshotDataFactory Companion = new SessionSnapshotDataFactory(null);
    /**
     * Resolved once, so writing and reading decode the map with the same generic type.
     */
    private static final Type EXIF_OBJECT_TYPE = new ExifTypeToken().getType();
    /**
     * Shared with the factory, so reading uses the same Gson instance that wrote the map.
     */
    private static final Gson gson = new Gson();
    private boolean changed;
    private boolean cropped;
    private boolean contentDirty;
    /**
     * empty() sets all three snapshot ids to -1.
     */
    private int originalSnapshotId;
    private int workingSnapshotId;
    private int contentSnapshotId;
    /**
     * May be null when passed in directly; equals and hashCode handle null, while the factory
     * always supplies an immutable map.
     */
    private Map<String, String> exifData;

    public SessionSnapshotData(boolean changed, boolean cropped, boolean contentDirty, int originalSnapshotId,
                               int workingSnapshotId, int contentSnapshotId, Map<String, String> exifData) {
        this.changed = changed;
        this.cropped = cropped;
        this.contentDirty = contentDirty;
        this.originalSnapshotId = originalSnapshotId;
        this.workingSnapshotId = workingSnapshotId;
        this.contentSnapshotId = contentSnapshotId;
        this.exifData = exifData;
    }

    public static final Type getExifObjectType() {
        return EXIF_OBJECT_TYPE;
    }

    public static final Gson getGson() {
        return gson;
    }

    public final void setChanged(boolean changed) {
        this.changed = changed;
    }

    public final boolean isChanged() {
        return this.changed;
    }

    public final void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public final boolean isCropped() {
        return this.cropped;
    }

    public final void setContentDirty(boolean contentDirty) {
        this.contentDirty = contentDirty;
    }

    public final boolean isContentDirty() {
        return this.contentDirty;
    }

    public final void setOriginalSnapshotId(int originalSnapshotId) {
        this.originalSnapshotId = originalSnapshotId;
    }

    public final int getOriginalSnapshotId() {
        return this.originalSnapshotId;
    }

    public final void setWorkingSnapshotId(int workingSnapshotId) {
        this.workingSnapshotId = workingSnapshotId;
    }

    public final int getWorkingSnapshotId() {
        return this.workingSnapshotId;
    }

    public final void setContentSnapshotId(int contentSnapshotId) {
        this.contentSnapshotId = contentSnapshotId;
    }

    public final int getContentSnapshotId() {
        return this.contentSnapshotId;
    }

    public final void setExifData(Map<String, String> exifData) {
        this.exifData = exifData;
    }

    public final Map<String, String> getExifData() {
        return this.exifData;
    }

    /**
     * Writes into an object supplied by the caller, so other data can share it. The keys original,
     * working and content must match the ones the factory reads.
     */
    public final void writeToJson(JSONObject json) throws JSONException {
        json.put("changed", this.changed);
        json.put("cropped", this.cropped);
        json.put("contentDirty", this.contentDirty);
        json.put("original", this.originalSnapshotId);
        json.put("working", this.workingSnapshotId);
        json.put("content", this.contentSnapshotId);
        // Stored as a JSON string, not a nested object, so readers must parse it a second time
        // with Gson, as the factory does.
        json.put("exif", gson.toJson(this.exifData, EXIF_OBJECT_TYPE));
    }

    public static final SessionSnapshotData fromJson(JSONObject archive) throws JSONException {
        return Companion.fromJson(archive);
    }

    public static final SessionSnapshotData empty() {
        return Companion.empty();
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SessionSnapshotData) {
                SessionSnapshotData data = (SessionSnapshotData) other;
                // Compares all seven fields; the map is compared through Objects.equals, so two
                // null maps are equal.
                if (this.changed == data.changed && this.cropped == data.cropped && this.contentDirty == data.contentDirty && this.originalSnapshotId == data.originalSnapshotId && this.workingSnapshotId == data.workingSnapshotId && this.contentSnapshotId == data.contentSnapshotId && Objects.equals(this.exifData, data.exifData)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds fields in the same order equals compares them. Example for empty(): 0, 0, 0, then
        // -1, -1*31-1=-32, -32*31-1=-993, and finally -993*31+0=-30783, since an empty map hashes
        // to 0.
        int result = this.changed ? 1 : 0;
        result = result * 31 + (this.cropped ? 1 : 0);
        result = result * 31 + (this.contentDirty ? 1 : 0);
        result = result * 31 + this.originalSnapshotId;
        result = result * 31 + this.workingSnapshotId;
        result = result * 31 + this.contentSnapshotId;
        Map<String, String> map = this.exifData;
        result = result * 31 + (map != null ? map.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SessionSnapshotData(changed=" + this.changed + ", cropped=" + this.cropped + ", contentDirty=" + this.contentDirty + ", originalSnapshotId=" + this.originalSnapshotId + ", workingSnapshotId=" + this.workingSnapshotId + ", contentSnapshotId=" + this.contentSnapshotId + ", exifData=" + this.exifData + ")";
    }
}
