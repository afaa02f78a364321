/*
 * Static setup of the tracking library from the application singleton: initTracking initializes
 * the shared Tracker with a string resource and the config field, sets its key from another
 * resource and attaches it to the application, while setTrackerUserId passes a user id with the
 * application context.
 */
package garvifen;

import android.app.Application;
import android.content.Context;

import com.dravelin.garvifen.GarvifenApplication;

public class AppSetup {
    private static final TrackerConfig sTrackerConfig = null;

    public static void initTracking() {
        Application application = GarvifenApplication.getGarvifenApplication();
        Context context = application.getApplicationContext();
        Tracker.getInstance().initialize(context.getString(2131689538), sTrackerConfig, context);
        Tracker.getInstance().setKey(context.getString(2131689660));
        Tracker.getInstance().attach(application);
    }

    public static void setTrackerUserId(String userId) {
        Application application = GarvifenApplication.getGarvifenApplication();
        Tracker.getInstance().setUserId(application.getApplicationContext(), userId);
    }
}
