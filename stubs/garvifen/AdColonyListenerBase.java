// Stand-in for the AdColony SDK, which is not available here: its interstitial listener
// (AdColonyInterstitialListener), under the name the code uses. Only the members the app overrides.
package garvifen;

public abstract class AdColonyListenerBase {
    public abstract void onRequestFilled(ActiveSession ad);

    public void onRequestNotFilled(AdContent zone) {
    }

    public void onOpened(ActiveSession ad) {
    }

    public void onClosed(ActiveSession ad) {
    }

    public void onExpired(ActiveSession ad) {
    }

    public void onLeftApplication(ActiveSession ad) {
    }
}
