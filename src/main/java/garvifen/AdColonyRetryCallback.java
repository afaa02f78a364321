/*
 * Consent listener that, when run, asks the AdColony manager it holds to request an ad.
 */
package garvifen;

import com.dravelin.garvifen.ads.AdColonyAdManager;

public final class AdColonyRetryCallback implements ConsentListener {
    final AdColonyAdManager adManager;

    public AdColonyRetryCallback(AdColonyAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        AdColonyAdManager.requestAd(adManager);
    }
}
