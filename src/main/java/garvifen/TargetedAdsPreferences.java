package garvifen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.R;

/**
 * Controls the user-consent flag for targeted advertising.
 * The consent flag defaults to a boolean resource and persists using SharedPreferences.
 * Listeners are registered with a registry bound to the consent preference key.
 */
public final class TargetedAdsPreferences {
    /**
     * Built at class load, so the application instance must already exist when this class is first
     * touched.
     */
    private static final TargetedAdsPreferences instance = new TargetedAdsPreferences();
    private final ListenerRegistry listeners;

    private TargetedAdsPreferences() {
        this.listeners = new ListenerRegistry(getPreferenceKey(),
                PreferenceManager.getDefaultSharedPreferences(getAppContext()));
    }

    public static boolean isTargetedAdsEnabled() {
        // Until a value is stored, the boolean resource decides consent.
        boolean defaultValue = getAppContext().getResources().getBoolean(R.bool.consent_opt_in);
        return getPreferences().getBoolean(getPreferenceKey(), defaultValue);
    }

    public static void setTargetedAdsEnabled(boolean enabled) {
        // apply() updates memory at once and writes to disk later. The application is notified
        // after the update, so a read in the callback already sees the new value.
        getPreferences().edit().putBoolean(getPreferenceKey(), enabled).apply();
        GarvifenApplication.getGarvifenApplication().onTargetedAdsChanged();
    }

    public static boolean isOptInStateShown() {
        // Fixed key, not taken from resources. It reads false until markOptInStateShown() runs.
        return getPreferences().getBoolean("TargetedAdsOptInState_shown_key", false);
    }

    public static void markOptInStateShown() {
        getPreferences().edit().putBoolean("TargetedAdsOptInState_shown_key", true).apply();
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getAppContext());
    }

    private static String getPreferenceKey() {
        // The same resource key is given to the listener registry, so listeners follow this exact
        // preference.
        return getAppContext().getString(R.string.key_config_targeted_ads_enabled);
    }

    private static Context getAppContext() {
        return GarvifenApplication.getGarvifenApplication();
    }

    /**
     * Register a listener for the consent preference.
     */
    public static void addListener(ConsentListener listener) {
        instance.listeners.add(listener);
    }

    /**
     * Unregister a previously registered listener.
     */
    public static void removeListener(ConsentListener listener) {
        instance.listeners.remove(listener);
    }
}
