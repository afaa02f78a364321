/*
 * Process-wide holder of the user's usage-analytics consent, read from the app's default shared
 * preferences under a key taken from a string resource. The single instance is built eagerly when
 * the class loads, so the application object must already exist by then, because the constructor
 * reads its resources.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.support.v7.preference.PreferenceManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.dravelin.garvifen.GarvifenApplication;

public class AnalyticsUsageConsent {

    private static final AnalyticsUsageConsent INSTANCE = new AnalyticsUsageConsent();

    public static AnalyticsUsageConsent getInstance() {
        return INSTANCE;
    }

    private final SharedPreferences prefs;
    private final String usageKey;
    private final ListenerRegistry store;

    private AnalyticsUsageConsent() {
        Context application = GarvifenApplication.getGarvifenApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(application);
        usageKey = application.getResources().getString(R.string.consent_key_usage);
        store = new ListenerRegistry(usageKey, prefs);
    }

    public boolean isConsentGiven() {
        // An unset key counts as no consent.
        return prefs.getBoolean(usageKey, false);
    }

    public void addListener(ConsentListener listener) {
        INSTANCE.store.add(listener);
    }
}
