/*
 * Keeps one random UUID session id for the process and renews it when the app returns to the
 * foreground after a long enough stay in the background. onBackground records when the app left,
 * and onForeground compares that time with the current ElapsedTimer time.
 */
package garvifen;

import java.util.UUID;

public class SessionIdManager {

    private static String sessionId;
    private static long lastActivityTime;
    private static boolean inBackground;

    static {
        regenerateSessionId();
    }

    private static void regenerateSessionId() {
        sessionId = UUID.randomUUID().toString();
    }

    public static void onForeground() {
        if (!inBackground) {
            return;
        }

        inBackground = false;
        // The id is renewed only when the gap measured by ElapsedTimer exceeds 900.
        if (ElapsedTimer.currentTime() - lastActivityTime > 900) {
            regenerateSessionId();
        }
    }

    public static void onBackground() {
        // Only the first background call counts, so repeated calls keep the earliest leave time.
        if (inBackground) {
            return;
        }

        inBackground = true;
        lastActivityTime = ElapsedTimer.currentTime();
    }

    public static String getSessionId() {
        return sessionId;
    }
}
