// Stand-in for the AdColony SDK, which is not available here: its reward listener
// (AdColonyRewardListener), under the name the code uses.
package garvifen;

public interface AdEventListener {
    void onEvent(AdEvent event);
}
