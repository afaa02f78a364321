// Stand-in for the analytics SDK's session counter, a hosted service that is not rebuilt here.
// Only the members the app calls, when the app goes to the foreground and to the background.
package garvifen;

public final class SessionCounter {
    private static boolean paused;

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }
}
