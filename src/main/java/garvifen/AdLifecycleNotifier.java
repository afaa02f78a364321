/*
 * Static hooks that the lifecycle listener classes call from each callback, passing themselves;
 * the bodies are empty, so forwarding to them changes no state and triggers nothing further.
 */
package garvifen;

/**
 * Default handlers for AdLifecycleListener callbacks; all of them do nothing.
 */
public abstract class AdLifecycleNotifier {
    public static void notifyLoadStarted(AdLifecycleListener adLifecycleListener) {
    }

    public static void notifyCompleted(AdLifecycleListener adLifecycleListener) {
    }

    public static void notifyShown(AdLifecycleListener adManagerListener) {
    }

    public static void notifyFailed(AdLifecycleListener adLifecycleListener) {
    }

    public static void notifyClicked(AdLifecycleListener adLifecycleListener) {
    }

    public static void notifyDismissed(AdLifecycleListener adLifecycleListener) {
    }
}
