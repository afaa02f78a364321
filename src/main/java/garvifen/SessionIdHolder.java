/*
 * Holds a session id that is null until regenerate() stores a random UUID, and null again after
 * clear().
 */
package garvifen;

import java.util.UUID;

public class SessionIdHolder {

    private static String sessionId;

    public static void regenerate() {
        sessionId = UUID.randomUUID().toString();
    }

    public static void clear() {
        sessionId = null;
    }

    public static String getSessionId() {
        return sessionId;
    }
}
