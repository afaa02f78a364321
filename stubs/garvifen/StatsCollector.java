// Stand-in for the analytics SDK's statistics collector, a hosted service that is not rebuilt here.
// Only the members the app calls, when the app goes to the foreground and to the background.
package garvifen;

public final class StatsCollector {
    private static boolean paused;

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }
}
