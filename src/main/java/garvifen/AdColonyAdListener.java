/*
 * Handles AdColony session callbacks by updating the state held in AdColonyAdManager through its
 * static accessors, logging through its event reporter and notifying its callback. A filled
 * request stores the session, and shows it at once if a show was asked for while it was loading.
 * Opening marks the manager as showing. Closing, expiry or an unfilled request each drop the
 * session, and closing or expiry also request the next ad. The connectivity service is read only
 * when a request is not filled, to pick which callback to fire.
 */
package garvifen;

import kotlin.jvm.internal.Intrinsics;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravelin.garvifen.ads.AdColonyAdManager;
import com.dravelin.garvifen.ads.AdType;

import java.util.Date;

/**
 * Receives AdColony ad request and display callbacks and forwards them to the ad manager.
 */
public final class AdColonyAdListener extends AdColonyListenerBase {
    public AdColonyAdListener(AdColonyAdManager adManager, ConnectivityManager connectivityManager) {
        super();

        // Only the connectivity service is null-checked; adManager is stored as given.
        Intrinsics.checkNotNullParameter(connectivityManager, "connectivityManager");

        this.adManager = adManager;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public void onRequestFilled(ActiveSession ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");

        // The loading flag is cleared and the filled session becomes the manager's active ad,
        // whether or not it is shown now.
        AdColonyAdManager.setLoading(this.adManager, false);

        AdColonyAdManager.setActiveAd(this.adManager, ad);

        // If a show was requested while the ad was still loading, the waiting flag is cleared
        // first, the callback is told the load started, and the session is shown immediately.
        if (AdColonyAdManager.isWaitingToShow(this.adManager)) {
            AdColonyAdManager.setWaitingToShow(this.adManager, false);

            AdColonyAdManager.getCallback(this.adManager).onLoadStarted();
            ad.show();
        }
    }

    @Override
    public void onOpened(ActiveSession ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");

        AdColonyAdManager.getEventReporter(this.adManager).logAdOpened(ad.getPlacement(),
                AdColonyAdManager.getAdType(this.adManager), AdColonyAdManager.Companion.getAdNetwork());
        // The manager is marked as showing after the open is logged with the placement, ad type
        // and network.
        AdColonyAdManager.setShowing(this.adManager, true);

        if (AdColonyAdManager.getAdType(this.adManager) == AdType.INTERSTITIAL) {
            // An opened interstitial counts as shown; a rewarded ad counts once its reward arrives.
            AdColonyAdManager.reportAdShown(this.adManager);
        }
    }

    @Override
    public void onRequestNotFilled(AdContent zone) {
        // An unfilled request is logged with a stack trace and the active session is dropped; no
        // new request is made from here.
        Logger.logErrorWithStack("AdColonyAdManager", "Ad failed to load", new Exception("Ad failed to load."));

        AdColonyAdManager.clearActiveAd(this.adManager);

        // Connectivity picks the callback: with a connected network onDismissed fires, without one
        // onClicked fires.
        if (isNetworkConnected()) {
            Logger.logError("AdColonyAdManager", "Ad failed to load due to internal AdColony issues. Going to accept the feature.");

            AdColonyAdManager.getCallback(this.adManager).onDismissed();
        } else {
            Logger.logError("AdColonyAdManager", "Ad failed to load due to network issues");
            AdColonyAdManager.getCallback(this.adManager).onClicked();
        }
    }

    private boolean isNetworkConnected() {
        // False when there is no active network (null info) or the active one is not connected.
        final NetworkInfo activeNetwork = this.connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * isAdShown picks the branch: a shown ad only logs completion; otherwise onFailed is called
     * and a dismissal is logged. Both paths then clear the session and request the next ad.
     */
    @Override
    public void onClosed(ActiveSession ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");

        if (AdColonyAdManager.isAdShown(this.adManager)) {
            AdColonyAdManager.getEventReporter(this.adManager)
                    .logAdClosed(ad.getPlacement(), AdColonyAdManager.getAdType(this.adManager), AdColonyAdManager.Companion.getAdNetwork());
        } else {
            AdColonyAdManager.getCallback(this.adManager).onFailed();
            AdColonyAdManager.getEventReporter(this.adManager).logAdCancelled(ad.getPlacement(),
                    AdColonyAdManager.getAdType(this.adManager), AdColonyAdManager.Companion.getAdNetwork());
        }

        AdColonyAdManager.clearActiveAd(this.adManager);
        AdColonyAdManager.requestNextAd(this.adManager);
    }

    @Override
    public void onExpired(ActiveSession ad) {
        // Expiry skips logging and callbacks: the stale session is dropped and a replacement
        // requested. Unlike the other handlers, the argument is not null-checked.
        AdColonyAdManager.clearActiveAd(this.adManager);
        AdColonyAdManager.requestNextAd(this.adManager);
    }

    @Override
    public void onLeftApplication(ActiveSession ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // Leaving the app counts as a click: a timestamped usage event is posted and the click is
        // logged against the placement.
        Logger.post(new AdClickedUsageEvent(new Date()));
        AdColonyAdManager.getEventReporter(this.adManager).logAdClicked(ad.getPlacement(),
                AdColonyAdManager.getAdType(this.adManager), AdColonyAdManager.Companion.getAdNetwork());
    }

    final AdColonyAdManager adManager;
    private final ConnectivityManager connectivityManager;
}
