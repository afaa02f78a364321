package garvifen;

import com.dravelin.garvifen.ads.AdColonyAdManager;

/**
 * Reports the AdColony ad as shown whenever an ad event (the reward) is received.
 */
public final class AdColonyEventForwarder implements AdEventListener {

    /**
     * The event is not inspected; any event at all counts as a shown ad.
     */
    @Override
    public final void onEvent(AdEvent adEvent) {
        AdColonyAdManager.reportAdShown(this.adManager);
    }

    public AdColonyEventForwarder(AdColonyAdManager adManager) {
        this.adManager = adManager;
    }

    final AdColonyAdManager adManager;
}
