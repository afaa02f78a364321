/*
 * Reports a session save result to the activity: success forwards true, and failure logs the error
 * with its stack and forwards false.
 */
package garvifen;

import com.dravelin.garvifen.MainFragmentActivity;
import com.google.common.util.concurrent.FutureCallback;

public class SaveSessionCallback implements FutureCallback {
    final MainFragmentActivity activity;

    public SaveSessionCallback(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object ignoredUnused) {
        // Any non-null result throws ClassCastException here, since only null fits Void.
        onSessionSaved((Void) ignoredUnused);
    }

    public void onSessionSaved(Void ignoredUnused) {
        MainFragmentActivity.forwardSaveSession(activity, true);
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.logErrorWithStack("MainFragmentActivity", "Failed to save session", t);
        MainFragmentActivity.forwardSaveSession(activity, false);
    }
}
