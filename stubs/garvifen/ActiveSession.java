// Stand-in for the AdColony SDK, which is not available here: its interstitial ad
// (AdColonyInterstitial), under the name the code uses. Only the members the app calls.
// The stand-in AdRequestHelper never fills a request, so no instance is ever made.
package garvifen;

public abstract class ActiveSession {
    public abstract boolean show();

    public abstract String getPlacement();

    public abstract boolean isExpired();
}
