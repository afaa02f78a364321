// Stand-in for the AdColony SDK, which is not available here: its zone (AdColonyZone), under the
// name the code uses. The app reads none of its members.
package garvifen;

public class AdContent {
}
