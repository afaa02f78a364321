/*
 * Keeps the in-memory usage counters and retention record, updates them from events delivered by a
 * Guava EventBus, and saves both to a private SharedPreferences file. The constructor starts from
 * default records, overwrites them with any stored JSON, then registers for events. Each handler
 * changes the records under the instance lock and calls markDirty, which writes to storage only
 * when more than 600 seconds have passed since the last save. Newer changes are written by a later
 * markDirty or by an explicit flush.
 */
package garvifen;

import com.google.common.base.Objects;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.google.gson.JsonParseException;

public class UsageLogger {

    private static final String PREFERENCES_NAME = "UsageData";
    private static final String USAGE_KEY = "Usage";
    private static final String RETENTION_KEY = "Retention";

    private final Context context;
    /**
     * True when memory holds changes that save has not yet written.
     */
    private boolean dirty;
    private UsageData usage;
    private Date lastSaved;
    private UsageRecord retention;

    public UsageLogger(Context context, EventBus eventBus) {
        this.context = Preconditions.checkNotNull(context);

        usage = new UsageData();
        retention = new UsageRecord();

        // Restore runs before registration, so no event can reach a handler while the default
        // records are still in place.
        restore();
        eventBus.register(this);
    }

    public void flush() {
        if (!dirty) {
            return;
        }
        save();
    }

    private void markDirty() {
        dirty = true;

        Date now = new Date();
        // A null lastSaved measures the gap from the epoch, so the gap is huge and the change is
        // saved at once.
        long deltaT = now.getTime() - (lastSaved != null ? lastSaved.getTime() : 0);

        // toSeconds truncates, so a gap of 600999 ms counts as 600 and does not save, while 601000
        // ms does.
        if (TimeUnit.MILLISECONDS.toSeconds(deltaT) > 600) {
            flush();
        }
    }

    /**
     * Hands out a copy so callers cannot change the logger's counters; the copy still shares the
     * Date objects.
     */
    public synchronized UsageData getUsage() {
        try {
            return (UsageData) usage.clone();
        } catch (CloneNotSupportedException e) {
            // UsageData implements Cloneable, so this is not expected; it is wrapped only because
            // the exception is checked.
            throw new RuntimeException(e);
        }
    }

    private synchronized void save() {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(USAGE_KEY, usage.toJson());
        editor.putString(RETENTION_KEY, retention.toJson());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // this method does not wait on I/O.
        editor.apply();
        lastSaved = new Date();
        dirty = false;
    }

    private synchronized void restore() {
        // dirty is set below whenever a stored value is missing or unreadable, so the closing
        // flush writes the current records back.
        dirty = false;
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        String usageJson = preferences.getString(USAGE_KEY, null);
        if (usageJson != null) {
            try {
                usage = UsageData.fromJson(usageJson);
            } catch (JsonParseException e) {
                Logger.logErrorWithStack("UsageLogger", "Error restoring usage data", e);
                dirty = true;
            }
        } else {
            dirty = true;
        }

        String retentionJson = preferences.getString(RETENTION_KEY, null);
        if (retentionJson != null) {
            try {
                retention = UsageRecord.fromJson(retentionJson);
            } catch (JsonParseException e) {
                Logger.logErrorWithStack("UsageLogger", "Error restoring retention data", e);
                dirty = true;
            }
        } else {
            dirty = true;
        }

        flush();
    }

    @Subscribe
    public synchronized void logFeatureStarted(FeatureStartedUsageEvent featureStarted) {
        usage.featuresUsed += 1;

        // Only the listed features have their own counter; any other value raises only
        // featuresUsed.
        switch (featureStarted.feature) {
            case CROP:
                usage.cropUsed += 1;
                break;
            case WHITEN:
                usage.whitenUsed += 1;
                break;
            case SMOOTH:
                usage.smoothUsed += 1;
                break;
            case DETAILS:
                usage.detailsUsed += 1;
                break;
            case RESHAPE:
                usage.reshapeUsed += 1;
                break;
            case PATCH:
                usage.patchUsed += 1;
                break;
            case TONES:
                usage.tonesUsed += 1;
                break;
            case REDEYE:
                usage.redeyeUsed += 1;
                break;
            case DEFOCUS:
                usage.defocusUsed += 1;
                break;
            case FILTERS:
                usage.filtersUsed += 1;
                break;
            case FRAMES:
                usage.framesUsed += 1;
                break;
        }

        markDirty();
    }

    @Subscribe
    public synchronized void logFeatureAcceptClick(ClickEvent click) {
        // Objects.equal tolerates a null element. A click on anything but "Accept" leaves the
        // record untouched and does not mark it dirty.
        if (Objects.equal(click.element, "Accept")) {
            usage.acceptFeatureClicks += 1;
            markDirty();
        }
    }

    @Subscribe
    public synchronized void logTutorialPressed(TutorialPressedEvent tutorialPressed) {
        usage.notificationsRead += 1;
        markDirty();
    }

    @Subscribe
    public synchronized void logImageOpened(ImageOpenedEvent imageOpened) {
        usage.photosOpened += 1;

        switch (imageOpened.source) {
            case DEMO:
                usage.photosFromDemo += 1;
                break;
            case GALLERY:
                usage.photosFromLibrary += 1;
                break;
            case CAMERA:
                usage.photosFromCamera += 1;
                break;
            case SHARE:
                usage.photosFromShare += 1;
                break;
        }

        markDirty();
    }

    @Subscribe
    public synchronized void logImageShared(ShareEvent shared) {
        // The literal comes first, so a null target counts as a share instead of throwing.
        if ("Gallery".equals(shared.target)) {
            usage.photosSaved += 1;
        } else {
            usage.photosShared += 1;
        }
        markDirty();
    }

    @Subscribe
    public synchronized void logActivityStart(ActivityStartEvent started) {
        // Each activity start is passed to the retention record before the dates are updated.
        retention.recordSession();

        // When firstOpened is null, both dates get the same new instant; otherwise only lastOpened
        // moves.
        if (usage.firstOpened == null) {
            usage.firstOpened = new Date();
            usage.lastOpened = usage.firstOpened;
        } else {
            usage.lastOpened = new Date();
        }
        markDirty();
    }

    @Subscribe
    public synchronized void logAdShown(AdShownUsageEvent adShown) {
        usage.adsShown += 1;
        usage.lastAdShownTimestamp = System.currentTimeMillis();
        // Snapshots the Accept-click count, so later clicks can be measured from this ad.
        usage.lastAdShownOnAcceptClickNumber = usage.acceptFeatureClicks;
        markDirty();
    }

    @Subscribe
    public synchronized void logAdClicked(AdClickedUsageEvent adClicked) {
        usage.adsClicked += 1;
        markDirty();
    }

    @Subscribe
    public synchronized void logAttribution(AttributionEvent attributionEvent) {
        usage.attributions += 1;
        markDirty();
    }
}
