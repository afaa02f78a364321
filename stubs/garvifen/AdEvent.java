// Stand-in for the AdColony SDK, which is not available here: its reward (AdColonyReward), under
// the name the code uses. The app reads none of its members.
package garvifen;

public class AdEvent {
}
