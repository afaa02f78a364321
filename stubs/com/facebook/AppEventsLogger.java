/*
 * Stand-in for the Facebook SDK's app-events logger (com.facebook.AppEventsLogger), which is not
 * available here. Only the member the app calls; it sends nothing.
 */
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
