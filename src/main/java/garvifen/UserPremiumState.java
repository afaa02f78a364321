package garvifen;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

/**
 * Whether the user owns premium, as last learned from a purchase or a restore. Stored in the
 * default preferences; false until a premium purchase is seen.
 */
public final class UserPremiumState {
    private static final String KEY_PREMIUM = "user_premium";

    private UserPremiumState() {
    }

    public static boolean isPremium(Context context) {
        // False when the key has never been written.
        return getPreferences(context).getBoolean(KEY_PREMIUM, false);
    }

    public static void setPremium(boolean premium, Context context) {
        // apply() writes to disk in the background; isPremium sees the new value at once.
        getPreferences(context).edit().putBoolean(KEY_PREMIUM, premium).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
