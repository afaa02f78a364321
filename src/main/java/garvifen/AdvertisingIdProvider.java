/*
 * Looks up the device advertising id and limit-ad-tracking flag once, then caches them in a static
 * pair that every instance reads. Only the first construction does the lookup; later constructions
 * reuse the cache.
 */
package garvifen;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdProvider {

    /**
     * first holds the id and second the flag. A failed lookup stores two nulls, so both getters
     * return null and the lookup is not retried while the class stays loaded.
     */
    private static Pair<String, Boolean> cachedInfo;

    public AdvertisingIdProvider(Context context) {
        if (cachedInfo == null) {
            AdvertisingIdClient.Info advertisingIdInfo;
            try {
                advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (Exception e) {
                Logger.logErrorWithStack("AdvertisingId", "Error getting AdvertisingIdInfo", e);
                advertisingIdInfo = null;
            }

            if (advertisingIdInfo != null) {
                cachedInfo = new Pair<String, Boolean>(
                        advertisingIdInfo.getId(),
                        advertisingIdInfo.isLimitAdTrackingEnabled());
            } else {
                cachedInfo = new Pair<String, Boolean>(null, null);
            }
        }
    }

    public String getId() {
        return cachedInfo.first;
    }

    public Boolean getLimitAdTrackingEnabled() {
        return cachedInfo.second;
    }
}
