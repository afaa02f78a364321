/*
 * Mutable record of lifetime usage counters and timestamps, which UsageLogger updates from app
 * events and persists as JSON. The counters are plain public fields changed in place. toJson and
 * fromJson both go through a Gson instance that has the EpochDateAdapter.ofMillis() adapter
 * registered for Date fields, so the two stay symmetric. equals, hashCode and toString each list
 * all 29 fields by hand, so a new field must be added to all three, while the JSON form picks it
 * up on its own.
 */
package garvifen;

import com.google.gson.GsonBuilder;
import com.google.common.base.MoreObjects;
import java.util.Date;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

public class UsageData implements Cloneable {

    @Expose
    public Date firstOpened = new Date();

    @Expose
    public Date lastOpened = firstOpened;

    /**
     * Raised once per AdShownUsageEvent by UsageLogger.
     */
    @Expose
    public int adsShown;

    @Expose
    public int adsMissed;

    @Expose
    public int adsClicked;

    /**
     * Raised on every feature start, together with at most one of the eleven per-feature counters
     * that follow.
     */
    @Expose
    public int featuresUsed;

    @Expose
    public int cropUsed;

    @Expose
    public int whitenUsed;

    @Expose
    public int smoothUsed;

    @Expose
    public int detailsUsed;

    @Expose
    public int reshapeUsed;

    @Expose
    public int patchUsed;

    @Expose
    public int tonesUsed;

    @Expose
    public int redeyeUsed;

    @Expose
    public int defocusUsed;

    @Expose
    public int filtersUsed;

    @Expose
    public int framesUsed;

    /**
     * Raised on every image open, together with the photosFrom counter for the image's origin.
     */
    @Expose
    public int photosOpened;

    @Expose
    public int photosFromDemo;

    /**
     * Counts ImageOrigin.GALLERY opens.
     */
    @Expose
    public int photosFromLibrary;

    @Expose
    public int photosFromCamera;

    @Expose
    public int photosFromShare;

    /**
     * Counts shares whose target is exactly "Gallery"; every other target, null included, goes to
     * photosShared.
     */
    @Expose
    public int photosSaved;

    @Expose
    public int photosShared;

    /**
     * Counts TutorialPressedEvent deliveries.
     */
    @Expose
    public int notificationsRead;

    @Expose
    public int attributions;

    /**
     * System.currentTimeMillis() at the most recent ad shown; it stays 0 until an ad is shown.
     */
    @Expose
    public long lastAdShownTimestamp;

    /**
     * Snapshot of acceptFeatureClicks taken when an ad is shown. For example, a snapshot of 7 and
     * a current count of 12 means 5 Accept clicks since the last ad.
     */
    @Expose
    public int lastAdShownOnAcceptClickNumber;

    /**
     * Counts ClickEvents whose element equals "Accept".
     */
    @Expose
    public int acceptFeatureClicks;

    /**
     * Dates go through the epoch adapter, and the int and long counters are written as JSON
     * numbers.
     */
    public String toJson() {
        return UsageData.createGson().toJson(this);
    }

    /**
     * UsageLogger treats a JsonParseException from here as unreadable stored data and keeps its
     * default record.
     */
    public static UsageData fromJson(String json) {
        // Keys missing from the JSON keep their field initializer values, and malformed input
        // raises JsonSyntaxException, which is a JsonParseException subclass.
        return UsageData.createGson().fromJson(json, UsageData.class);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires an exact class match, so a subclass instance never equals a UsageData, even
        // with the same values.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final UsageData that = (UsageData) obj;

        if (adsShown != that.adsShown)                                           return false;
        if (adsMissed != that.adsMissed)                                         return false;
        if (adsClicked != that.adsClicked)                                       return false;
        if (featuresUsed != that.featuresUsed)                                   return false;
        if (cropUsed != that.cropUsed)                                           return false;
        if (whitenUsed != that.whitenUsed)                                       return false;
        if (smoothUsed != that.smoothUsed)                                       return false;
        if (detailsUsed != that.detailsUsed)                                     return false;
        if (reshapeUsed != that.reshapeUsed)                                     return false;
        if (patchUsed != that.patchUsed)                                         return false;
        if (tonesUsed != that.tonesUsed)                                         return false;
        if (redeyeUsed != that.redeyeUsed)                                       return false;
        if (defocusUsed != that.defocusUsed)                                     return false;
        if (filtersUsed != that.filtersUsed)                                     return false;
        if (framesUsed != that.framesUsed)                                       return false;
        if (photosOpened != that.photosOpened)                                   return false;
        if (photosFromDemo != that.photosFromDemo)                               return false;
        if (photosFromLibrary != that.photosFromLibrary)                         return false;
        if (photosFromCamera != that.photosFromCamera)                           return false;
        if (photosFromShare != that.photosFromShare)                             return false;
        if (photosSaved != that.photosSaved)                                     return false;
        if (photosShared != that.photosShared)                                   return false;
        if (notificationsRead != that.notificationsRead)                         return false;
        if (attributions != that.attributions)                                   return false;
        if (lastAdShownOnAcceptClickNumber != that.lastAdShownOnAcceptClickNumber) return false;
        if (lastAdShownTimestamp != that.lastAdShownTimestamp)                   return false;
        if (acceptFeatureClicks != that.acceptFeatureClicks)                     return false;
        // Dates compare by their millisecond value through Date.equals, and two nulls match.
        if (firstOpened != null ? !firstOpened.equals(that.firstOpened) : that.firstOpened != null) return false;
        if (lastOpened != null ? !lastOpened.equals(that.lastOpened) : that.lastOpened != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same 29 fields as equals, multiplying by 31 at each step and letting int
        // overflow wrap. A record with null dates and all counters at zero hashes to 0.
        int result = (firstOpened != null ? firstOpened.hashCode() : 0);
        result = 31 * result + (lastOpened != null ? lastOpened.hashCode() : 0);
        result = 31 * result + adsShown;
        result = 31 * result + adsMissed;
        result = 31 * result + adsClicked;
        result = 31 * result + featuresUsed;
        result = 31 * result + cropUsed;
        result = 31 * result + whitenUsed;
        result = 31 * result + smoothUsed;
        result = 31 * result + detailsUsed;
        result = 31 * result + reshapeUsed;
        result = 31 * result + patchUsed;
        result = 31 * result + tonesUsed;
        result = 31 * result + redeyeUsed;
        result = 31 * result + defocusUsed;
        result = 31 * result + filtersUsed;
        result = 31 * result + framesUsed;
        result = 31 * result + photosOpened;
        result = 31 * result + photosFromDemo;
        result = 31 * result + photosFromLibrary;
        result = 31 * result + photosFromCamera;
        result = 31 * result + photosFromShare;
        result = 31 * result + photosSaved;
        result = 31 * result + photosShared;
        result = 31 * result + notificationsRead;
        result = 31 * result + attributions;
        // Mixes both halves of the long, as Long.hashCode does (value XOR value>>>32).
        result = 31 * result + Long.valueOf(lastAdShownTimestamp).hashCode();
        result = 31 * result + lastAdShownOnAcceptClickNumber;
        result = 31 * result + acceptFeatureClicks;
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow Object.clone: the counters are copied, but the clone shares the original's Date
        // objects.
        return super.clone();
    }

    @Override
    public String toString() {
        // Renders as UsageData{firstOpened=..., lastOpened=..., ...}, in field order.
        return MoreObjects.toStringHelper("UsageData")
                .add("firstOpened", firstOpened)
                .add("lastOpened", lastOpened)
                .add("adsShown", adsShown)
                .add("adsMissed", adsMissed)
                .add("adsClicked", adsClicked)
                .add("featuresUsed", featuresUsed)
                .add("cropUsed", cropUsed)
                .add("whitenUsed", whitenUsed)
                .add("smoothUsed", smoothUsed)
                .add("detailsUsed", detailsUsed)
                .add("reshapeUsed", reshapeUsed)
                .add("patchUsed", patchUsed)
                .add("tonesUsed", tonesUsed)
                .add("redeyeUsed", redeyeUsed)
                .add("defocusUsed", defocusUsed)
                .add("filtersUsed", filtersUsed)
                .add("framesUsed", framesUsed)
                .add("photosOpened", photosOpened)
                .add("photosFromDemo", photosFromDemo)
                .add("photosFromLibrary", photosFromLibrary)
                .add("photosFromCamera", photosFromCamera)
                .add("photosFromShare", photosFromShare)
                .add("photosSaved", photosSaved)
                .add("photosShared", photosShared)
                .add("notificationsRead", notificationsRead)
                .add("attributions", attributions)
                .add("lastAdShownTimestamp", lastAdShownTimestamp)
                .add("lastAdShownOnAcceptClickNumber", lastAdShownOnAcceptClickNumber)
                .add("acceptFeatureClicks", acceptFeatureClicks)
                .toString();
    }

    /**
     * Builds a new Gson for each call, with the Date adapter registered so that dates round-trip
     * the same way in toJson and fromJson.
     */
    private static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, EpochDateAdapter.ofMillis())
                .create();
    }
}
