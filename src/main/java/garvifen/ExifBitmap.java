/*
 * Pairs an Android Bitmap with an immutable copy of its exif map. Creation rejects a null bitmap
 * or map and a recycled bitmap. Width and height are read once at construction, so toString can
 * still report them after recycle.
 */
package garvifen;

import com.google.common.base.MoreObjects;
import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Map;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

/**
 * Contains a Bitmap and its exif data.
 */
public class ExifBitmap {
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    /**
     * Not final: setExifData replaces it, each time with an ImmutableMap copy, which rejects null
     * keys or values.
     */
    private Map<String, String> exifData;

    public static ExifBitmap of(Bitmap bitmap) {
        return of(bitmap, Collections.<String, String>emptyMap());
    }

    public static ExifBitmap of(Bitmap bitmap, Map<String, String> exifData) {
        Preconditions.checkNotNull(bitmap);
        Preconditions.checkNotNull(exifData);
        Preconditions.checkArgument(!bitmap.isRecycled());

        return new ExifBitmap(bitmap, exifData);
    }

    private ExifBitmap(Bitmap bitmap, Map<String, String> exifData) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        setExifData(exifData);
    }

    public Bitmap getBitmap() {
        // Throws IllegalStateException once recycle has been called.
        Preconditions.checkState(!bitmap.isRecycled());
        return bitmap;
    }

    public Map<String, String> getExifData() {
        return exifData;
    }

    public void setExifData(Map<String, String> exifData) {
        this.exifData = ImmutableMap.copyOf(exifData);
    }

    public void recycle() {
        bitmap.recycle();
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("bitmap", bitmap)
                .add("width", width)
                .add("height", height)
                .add("exifData", exifData.toString())
                .toString();
    }
}
