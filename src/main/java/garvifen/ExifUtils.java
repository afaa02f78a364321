package garvifen;

import android.media.ExifInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries the EXIF tags of an imported photo over to the JPEG the session exports.
 */
final class ExifUtils {
    /**
     * Tags that still hold for the edited image; sizes and thumbnails are left to the new file.
     */
    private static final String[] TAGS = {
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_DATETIME_ORIGINAL,
            ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_F_NUMBER,
            ExifInterface.TAG_ISO_SPEED_RATINGS,
            ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_FLASH,
            ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP,
            ExifInterface.TAG_GPS_DATESTAMP,
    };

    private ExifUtils() {
    }

    /**
     * The known tags the file has; absent ones are left out of the map.
     */
    static Map<String, String> readTags(ExifInterface exif) {
        // A HashMap, so writeTags sets the tags in no fixed order.
        Map<String, String> tags = new HashMap<>();
        for (String tag : TAGS) {
            // ExifInterface returns null for a tag the file lacks.
            String value = exif.getAttribute(tag);
            if (value != null) {
                tags.put(tag, value);
            }
        }
        return tags;
    }

    /**
     * Only changes the ExifInterface in memory; the caller still has to save the attributes to the
     * file.
     */
    static void writeTags(ExifInterface exif, Map<String, String> tags) {
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            exif.setAttribute(entry.getKey(), entry.getValue());
        }
    }

    /**
     * The pixels were turned upright on import, so the saved file says so.
     */
    static void normalize(ExifInterface exif) {
        // TAGS holds no orientation, so writeTags cannot undo this whichever runs first.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION,
                Integer.toString(ExifInterface.ORIENTATION_NORMAL));
    }
}
