package garvifen;

import com.dravelin.garvifen.ads.AdColonyAdManager;

/**
 * Refreshes the AdColony ad whenever an ad event is received.
 */
public final class AdColonyEventForwarder implements AdEventListener {

    /**
     * The event is not inspected; any event at all triggers a refresh.
     */
    @Override
    public final void onEvent(AdEvent adEvent) {
        AdColonyAdManager.refreshAd(this.adManager);
    }

    public AdColonyEventForwarder(AdColonyAdManager adManager) {
        this.adManager = adManager;
    }

    final AdColonyAdManager adManager;
}
