/*
 * SessionManager reports ready sessions, open or load failures, and closes here.
 */
package garvifen;

public interface SessionListener {
    void onSessionReady(EditSession session);
    void onError(Throwable error);
    void onSessionClosed(EditSession session);
}
