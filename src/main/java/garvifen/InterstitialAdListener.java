/*
 * Turns AdMob interstitial events into calls on InterstitialAdMobAdManager's callback, event
 * reporter and loading flag. A private opened flag is cleared on each load and set on open. The
 * close handler uses it to tell an ad that was displayed from one closed without opening. Every
 * close requests the next ad.
 */
package garvifen;

import com.google.android.gms.ads.AdListener;
import com.dravelin.garvifen.ads.AdNetwork;
import com.dravelin.garvifen.ads.AdType;
import com.dravelin.garvifen.ads.InterstitialAdMobAdManager;

import java.util.Date;

/**
 * An interstitial ad listener.
 */
public final class InterstitialAdListener extends AdListener {

    @Override
    public void onAdOpened() {
        // Opening counts as completion: a timestamped shown event is posted, the callback's
        // onCompleted runs, and both opened and shown are logged for the ad unit before the flag
        // is set.
        Logger.post(new AdShownUsageEvent(new Date()));
        InterstitialAdMobAdManager.getCallback(this.adManager).onCompleted();
        InterstitialAdMobAdManager.getEventReporter(this.adManager)
                .logAdOpened(InterstitialAdMobAdManager.getAdUnitId(this.adManager), AdType.INTERSTITIAL, AdNetwork.AD_MOB);
        InterstitialAdMobAdManager.getEventReporter(this.adManager)
                .logAdShown(InterstitialAdMobAdManager.getAdUnitId(this.adManager), AdType.INTERSTITIAL, AdNetwork.AD_MOB);
        this.opened = true;
    }

    @Override
    public void onAdLoaded() {
        // Resetting the flag here makes each newly loaded ad start as not opened, so a true value
        // left by the previous ad cannot affect how this one's close is handled.
        this.opened = false;
        InterstitialAdMobAdManager.setLoading(this.adManager, false);
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // The AdMob error code appears only in the logged exception message; the loading flag is
        // then cleared and the callback receives onClicked.
        Logger.logErrorWithStack("InterstitialAdMobAdManager", "Ad failed to load", new Exception("Ad failed to load: " + error));

        InterstitialAdMobAdManager.setLoading(this.adManager, false);
        InterstitialAdMobAdManager.getCallback(this.adManager).onClicked();
    }

    @Override
    public void onAdClosed() {
        // If the ad was opened, onShown is called and completion is logged. Otherwise onFailed is
        // called and a dismissal is logged. The next ad is requested either way.
        if (!opened) {
            InterstitialAdMobAdManager.getCallback(this.adManager).onFailed();
            InterstitialAdMobAdManager.getEventReporter(this.adManager).logAdCancelled(InterstitialAdMobAdManager.getAdUnitId
                    (this.adManager), AdType.INTERSTITIAL, AdNetwork.AD_MOB);

        } else {
            InterstitialAdMobAdManager.getCallback(adManager).onShown();
            InterstitialAdMobAdManager.getEventReporter(this.adManager).
                    logAdClosed(InterstitialAdMobAdManager.getAdUnitId(this.adManager), AdType.INTERSTITIAL, AdNetwork.AD_MOB);
        }

        InterstitialAdMobAdManager.requestNextAd(this.adManager);
    }

    @Override
    public void onAdLeftApplication() {
        // A click that leaves the app posts a timestamped click usage event and logs the click
        // against the ad unit id.
        Logger.post(new AdClickedUsageEvent(new Date()));
        InterstitialAdMobAdManager.getEventReporter(this.adManager).logAdClicked(InterstitialAdMobAdManager.getAdUnitId(this.adManager),
                AdType.INTERSTITIAL, AdNetwork.AD_MOB);
    }

    private InterstitialAdListener(InterstitialAdMobAdManager adManager) {
        this.adManager = adManager;
    }

    public InterstitialAdListener(InterstitialAdMobAdManager adManager, InterstitialLifecycleListener marker) {
        this(adManager);
    }

    private boolean opened;
    final InterstitialAdMobAdManager adManager;
}
