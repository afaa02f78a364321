// Stand-in for the install-attribution SDK's configuration type (see Tracker); the app passes
// none.
package garvifen;

public final class TrackerConfig {
}
