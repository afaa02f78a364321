// Stand-in for the AdColony SDK, which is not available here: its entry point (AdColony), under
// the name the code uses. Only the members the app calls. No ad is ever filled: every request is
// answered "not filled" on the main thread.
package garvifen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class AdRequestHelper {
    private AdRequestHelper() {
    }

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        return true;
    }

    public static boolean setEventListener(AdEventListener listener) {
        return true;
    }

    public static boolean submitConsent(ConsentRequest options) {
        return true;
    }

    public static boolean requestAd(String zoneId, AdColonyListenerBase listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestNotFilled(new AdContent()));
        return true;
    }
}
