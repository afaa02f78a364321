package garvifen;

import android.os.SystemClock;

/**
 * Seconds on the elapsed-realtime clock, less the time spent paused.
 */
public final class SessionClock {
    private static long pausedAt = -1;
    private static long pausedTotal;

    private SessionClock() {
    }

    private static long now() {
        return SystemClock.elapsedRealtime() / 1000;
    }

    public static synchronized long currentTime() {
        return (pausedAt >= 0 ? pausedAt : now()) - pausedTotal;
    }

    public static synchronized void pause() {
        if (pausedAt < 0) {
            pausedAt = now();
        }
    }

    public static synchronized void resume() {
        if (pausedAt >= 0) {
            pausedTotal += now() - pausedAt;
            pausedAt = -1;
        }
    }
}
