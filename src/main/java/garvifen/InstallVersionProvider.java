/*
 * Keeps the first app version seen on this install in private preferences. The first call stores
 * the current full version, and every later call returns that stored value.
 */
package garvifen;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravelin.garvifen.GarvifenApplication;

/**
 * The app version that ran first on this install, stored on the first call.
 */
final class InstallVersionProvider {
    private static final String KEY = "first_install_version";

    private InstallVersionProvider() {
    }

    static String getFirstInstallVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("install", Context.MODE_PRIVATE);
        String version = prefs.getString(KEY, null);
        if (version == null) {
            version = GarvifenApplication.getAppVersionFull();
            // The write is asynchronous, but the version is returned at once either way.
            prefs.edit().putString(KEY, version).apply();
        }
        return version;
    }
}
