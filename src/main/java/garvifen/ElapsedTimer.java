/*
 * Tracks two durations in whole seconds of device uptime, with all state held in static fields.
 * The first is the time since the class was loaded. The second is the active time summed over
 * resume/pause pairs. Repeated resume or pause calls are ignored, so only real transitions count.
 */
package garvifen;

import android.os.SystemClock;

public class ElapsedTimer {
    /**
     * Set when the class initialises, so getTimeSinceLaunch counts from the first use of the
     * class, not from process start.
     */
    private static final long launchTime = currentTime();
    private static boolean running = false;
    private static long accumulated = 0;
    /**
     * Only meaningful while running is true.
     */
    private static long runStart;

    public static void pause() {
        if (!running)
            return;
        running = false;
        // Folds the open interval into the total before it is closed.
        accumulated += ElapsedTimer.currentTime() - runStart;
    }

    public static void resume() {
        if (running)
            return;
        running = true;
        runStart = ElapsedTimer.currentTime();
    }

    public static long getTimeSinceLaunch() {
        return ElapsedTimer.currentTime() - launchTime;
    }

    public static long getActiveTime() {
        // The time gathered between resume() and pause(), including an interval still open.
        // Example: resume at 10, now 25 gives 15.
        return getAccumulated();
    }

    static long getAccumulated() {
        updateAccumulated();
        return accumulated;
    }

    private static void updateAccumulated() {
        if (!running)
            return;
        long now = ElapsedTimer.currentTime();
        // Moving runStart to now keeps a later pause or read from counting the same stretch twice.
        accumulated += now - runStart;
        runStart = now;
    }

    /**
     * @return Current uptime in seconds.
     */
    public static long currentTime() {
        // Rounds milliseconds to the nearest second, e.g. 1499 ms gives 1 and 1500 ms gives 2.
        // uptimeMillis does not advance during deep sleep.
        return Math.round(SystemClock.uptimeMillis() / 1E3);
    }
}
