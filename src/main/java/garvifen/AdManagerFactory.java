/*
 * Chooses the ad manager implementation for a config from its network and ad type, read through an
 * AdDisplayPolicy, and binds each manager to the activity given at construction. AdColony
 * rewarded, AdMob rewarded and AdMob interstitial get their own managers. Any other pairing, such
 * as AdColony interstitial, falls back to NullAdManager, so the result is never null.
 */
package garvifen;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

import com.dravelin.garvifen.ads.AdColonyAdManager;
import com.dravelin.garvifen.ads.AdManager;
import com.dravelin.garvifen.ads.AdNetwork;
import com.dravelin.garvifen.ads.AdType;
import com.dravelin.garvifen.ads.InterstitialAdMobAdManager;
import com.dravelin.garvifen.ads.NullAdManager;
import com.dravelin.garvifen.ads.RewardedVideoAdMobAdManager;

public final class AdManagerFactory {

    public final AdManager createAdManager(AdNetworkConfig adConfig) {
        Intrinsics.checkNotNullParameter(adConfig, "adConfig");
        // A new policy is built on every call; the AdColony manager receives the raw config, while
        // the AdMob managers receive this policy.
        AdDisplayPolicy adDisplayPolicy = new AdDisplayPolicy(adConfig);
        AdManager adManager = null;

        if (adDisplayPolicy.getAdNetwork() == AdNetwork.AD_COLONY
                && adDisplayPolicy.getAdType() == AdType.REWARDED) {
            adManager = new AdColonyAdManager(this.activity, adConfig);

        } else if (adDisplayPolicy.getAdNetwork() == AdNetwork.AD_MOB
                && adDisplayPolicy.getAdType() == AdType.REWARDED) {
            adManager = new RewardedVideoAdMobAdManager(this.activity, adDisplayPolicy);

        } else if (adDisplayPolicy.getAdNetwork() == AdNetwork.AD_MOB
                && adDisplayPolicy.getAdType() == AdType.INTERSTITIAL) {
            adManager = new InterstitialAdMobAdManager(this.activity, adDisplayPolicy);

        } else {
            adManager = new NullAdManager();
        }

        return adManager;
    }

    public AdManagerFactory(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        this.activity = activity;
    }

    private final Activity activity;
}
