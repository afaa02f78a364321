/*
 * Holds a random UUID session id. It is created when the class loads and replaced on each
 * refresh(); release() does nothing.
 */
package garvifen;

import java.util.UUID;

public class SessionIdGenerator {

    private static String sessionId;

    static {
        generateSessionId();
    }

    private static void generateSessionId() {
        SessionIdGenerator.sessionId = UUID.randomUUID().toString();
    }

    public static void refresh() {
        generateSessionId();
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void release() {
    }

}
