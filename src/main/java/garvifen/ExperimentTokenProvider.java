package garvifen;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * A random number in [0, 1) drawn once per install, which places the install in experiment
 * groups.
 */
final class ExperimentTokenProvider {
    private static final String KEY = "experiment_token";

    private ExperimentTokenProvider() {
    }

    static float getExperimentToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("install", Context.MODE_PRIVATE);
        // Stored on first call only, so the install keeps the same token.
        if (!prefs.contains(KEY)) {
            prefs.edit().putFloat(KEY, new Random().nextFloat()).apply();
        }
        // apply updates the in-memory value at once, so the stored token is read even before it
        // reaches disk.
        return prefs.getFloat(KEY, 0);
    }
}
