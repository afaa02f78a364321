/*
 * Static logging front end: every entry is appended, with a timestamp, to a bounded in-memory
 * buffer, then written to Crashlytics once initCrashlytics has run, or to Logcat before that. It
 * also owns a Guava EventBus on which a Logger instance logs every posted object as a debug line
 * while usage consent is given, and it keeps Crashlytics keys in step with that consent.
 */
package garvifen;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;
import com.dravelin.garvifen.GarvifenApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

public class Logger {
    /**
     * Indexed by the android.util.Log priority, e.g. Log.WARN (5) gives "W/"; indices 0 and 1 are
     * unused.
     */
    private static final String[] PRIORITY_LABELS = new String[]{"", "", "V/", "D/", "I/", "W/", "E/", "A/"};
    private static final DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("dd-MM HH:mm:ss", Locale.US);
    private static final EventBus eventBus = new EventBus();
    /**
     * Guarded by its own monitor; holds the text returned by getLogBuffer.
     */
    private static final StringBuilder logBuffer = new StringBuilder();
    private static boolean sCrashlyticsEnabled;

    static {
        // The subscriber takes Object, so it receives every event posted to this bus.
        eventBus.register(new Logger());
    }

    public static EventBus getEventBus() {
        return eventBus;
    }

    /**
     * From here on, output goes to Crashlytics instead of Logcat. The keys are set now and again
     * after every change of the usage-consent setting, so a consent change updates them.
     */
    public static void initCrashlytics() {
        Fabric.with(GarvifenApplication.getGarvifenApplication(), new Crashlytics());
        // Set before the keys are written, since setStringKey and setFloatKey do nothing while it
        // is false.
        sCrashlyticsEnabled = true;
        setupCrashlyticsKeys();
        AnalyticsUsageConsent.getInstance().addListener(Logger::setupCrashlyticsKeys);
    }

    public static void logErrorWithStack(String tag, String message, Throwable throwable) {
        writeLog(Log.ERROR, 4, tag, message);
        writeException(Log.ERROR, 4, tag, throwable);
    }

    public static void logWarnWithStack(String tag, String message, Throwable exc) {
        writeLog(Log.WARN, 4, tag, message);
        writeException(Log.WARN, 4, tag, exc);
    }

    public static void logDebugWithStack(String tag, String message, Throwable exc) {
        writeLog(Log.DEBUG, 4, tag, message);
        writeException(Log.DEBUG, 4, tag, exc);
    }

    public static void logError(String tag, String message) {
        writeLog(Log.ERROR, 4, tag, message);
    }

    public static void logWarn(String tag, String message) {
        writeLog(Log.WARN, 4, tag, message);
    }

    public static void logDebug(String tag, String message) {
        writeLog(Log.DEBUG, 4, tag, message);
    }

    public static void logInfo(String tag, String message) {
        writeLog(Log.INFO, 4, tag, message);
    }

    private static void writeLog(int priority, int indentation, String tag, String message) {
        appendToBuffer(priority, tag, message);
        if (sCrashlyticsEnabled) {
            // Once Crashlytics is on, entries no longer reach Logcat, though the buffer still gets
            // every one.
            Crashlytics.log(priority, tag, message);
        } else {
            Log.println(priority, tag, message);
        }
    }

    private static void writeException(int priority, int indentation, String tag, Throwable throwable) {
        String message = Log.getStackTraceString(throwable);
        appendToBuffer(priority, tag, message);
        if (sCrashlyticsEnabled) {
            Crashlytics.logException(throwable);
        } else {
            Log.println(priority, tag, message);
        }
    }

    private static void appendToBuffer(int priority, String tag, String message) {
        synchronized (logBuffer) {
            // The cap is checked before appending, so the buffer can pass 262144 characters by one
            // entry; after that it is emptied and restarts with a notice line.
            if (logBuffer.length() > 262144) {
                logBuffer.setLength(0);
                logBuffer.append("Log cleared after reaching ").append(262144).append(" bytes.\n");
            }
            // Formatting inside the lock also serializes use of the shared SimpleDateFormat, which
            // is not thread-safe.
            logBuffer.append(TIMESTAMP_FORMAT.format(new Date())).append(" ").append(PRIORITY_LABELS[priority]).append(tag).append(": ").append(message).append("\n");
        }
    }

    public static String getLogBuffer() {
        String snapshot;
        synchronized (logBuffer) {
            // Copied under the lock so callers get a consistent snapshot while other threads keep
            // logging.
            snapshot = logBuffer.toString();
        }
        return snapshot;
    }

    public static void setFloatKey(String key, float value) {
        if (sCrashlyticsEnabled) {
            Crashlytics.setFloat(key, value);
        }
    }

    public static void setStringKey(String key, String value) {
        if (sCrashlyticsEnabled) {
            Crashlytics.setString(key, value);
        }
    }

    public static void unregister(Object obj) {
        eventBus.unregister(obj);
    }

    public static void post(Object event) {
        eventBus.post(event);
    }

    @Subscribe
    public void logAllEvents(Object busEvent) {
        // Consent is checked per event, so events posted while it is withheld are dropped, not
        // delayed.
        if (AnalyticsUsageConsent.getInstance().isConsentGiven()) {
            writeLog(Log.DEBUG, 11, "Log", busEvent.toString());
        }
    }

    private static void setupCrashlyticsKeys() {
        Context context = GarvifenApplication.getGarvifenApplication();
        if (AnalyticsUsageConsent.getInstance().isConsentGiven()) {
            setStringKey("InstallationId", InstallationId.getInstallationId(context));
            // The advertising id lookup runs on AsyncTask's background executor, so that key is
            // set some time after this method returns.
            AsyncTask.execute(() -> {
                setStringKey("AdvertisingId", new AdvertisingIdProvider(context).getId());
            });
        } else {
            // Without consent both identifiers are overwritten with "-", replacing values set
            // under earlier consent.
            setStringKey("InstallationId", "-");
            setStringKey("AdvertisingId", "-");
        }
        // These two keys are set whether or not consent is given.
        setStringKey("FirstInstallVersion", InstallVersionProvider.getFirstInstallVersion(context));
        setFloatKey("ExperimentsToken", ExperimentTokenProvider.getExperimentToken(context));
    }
}
