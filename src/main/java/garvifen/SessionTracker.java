package garvifen;

/**
 * Tells analytics when an edit session begins and ends, so events carry the session id.
 */
public class SessionTracker {

    private final AnalyticsManager analyticsManager;

    public SessionTracker(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    /**
     * Pair each call with onSessionClosed. This class does not check the pairing.
     */
    public void onSessionReady() {
        analyticsManager.logSessionStarted();
    }

    public void onSessionClosed() {
        analyticsManager.logSessionEnded();
    }
}
