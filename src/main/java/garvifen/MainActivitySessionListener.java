/*
 * Relays EditSession lifecycle events to MainFragmentActivity's static helpers for the activity
 * passed in. When a session is ready, it shows the content, refreshes screens, attaches the
 * session to fragments and hides progress. When a session closes, it clears content, resets
 * screens and flushes pending fragment transactions. On error, it resets screens, hides progress
 * and calls forwardSaveSession with false.
 */
package garvifen;

import com.dravelin.garvifen.MainFragmentActivity;

public class MainActivitySessionListener implements SessionListener {
    final MainFragmentActivity activity;

    public MainActivitySessionListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionReady(EditSession session) {
        Logger.logDebug("MainFragmentActivity", "onSessionCreated: session=" + session);
        MainFragmentActivity.showSessionContent(activity, session);
        MainFragmentActivity.forwardRefreshScreens(activity);
        MainFragmentActivity.attachSessionToFragments(activity, session);
        activity.hideProgress();
    }

    @Override
    public void onSessionClosed(EditSession session) {
        Logger.logDebug("MainFragmentActivity", "onBeforeSessionDestroyed: session=" + session);
        MainFragmentActivity.forwardClearContent(activity);
        MainFragmentActivity.forwardResetScreens(activity);
        MainFragmentActivity.forwardLogState(activity, "onBeforeSessionDestroyed - before executePendingTransactions");
        // Executes queued fragment transactions synchronously inside this callback instead of
        // leaving them to run later; the forwardLogState calls around it record the state before
        // and after.
        activity.getSupportFragmentManager().executePendingTransactions();
        MainFragmentActivity.forwardLogState(activity, "onBeforeSessionDestroyed - after executePendingTransactions");
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logErrorWithStack("MainFragmentActivity", "onSessionError", throwable);
        MainFragmentActivity.forwardResetScreens(activity);
        activity.hideProgress();
        MainFragmentActivity.forwardSaveSession(activity, false);
    }
}
