/*
 * Activates Facebook app-event logging for an activity only while analytics usage consent is
 * given.
 */
package garvifen;

import android.app.Activity;

import com.facebook.AppEventsLogger;

public class FacebookAppActivator {
    public static void activateApp(Activity activity) {
        if (AnalyticsUsageConsent.getInstance().isConsentGiven()) {
            AppEventsLogger.activateApp(activity);
        }
    }
}
