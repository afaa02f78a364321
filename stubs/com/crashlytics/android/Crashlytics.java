// Stand-in for the Crashlytics crash-reporting kit, a hosted service that is not rebuilt here.
// Only the members the app calls. Nothing is sent anywhere: log lines and exceptions go to the
// device log, and the custom keys are kept in memory.
package com.crashlytics.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static final Map<String, Object> keys = new HashMap<>();

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }

    public static synchronized void setFloat(String key, float value) {
        keys.put(key, value);
    }

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
    }
}
