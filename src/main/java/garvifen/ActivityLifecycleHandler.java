/*
 * Keeps shared app state and the controller's session flags in step with activity lifecycle
 * callbacks. On resume it records the activity as current, answers and clears any pending request,
 * marks the session foreground, ready and not suspended, and starts the scheduler. It also asks
 * for ads when there is no live connection executor. Pause clears the foreground flags and pauses
 * all settings, and create marks the session running when it is not in the foreground.
 */
package garvifen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    final MainController controller;

    ActivityLifecycleHandler(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppState.foreground = true;
        AppState.setCurrentActivity(activity);
        Activity currentActivity = AppState.getCurrentActivity();

        // When a session is open and the resumed activity is an AdActivityHost whose resumable
        // flag is false, the rest of the resume work is skipped, but the foreground flag and
        // current activity set above still stand.
        if (currentActivity != null && controller.sessionState.isSessionOpen() && currentActivity instanceof AdActivityHost && !((AdActivityHost) currentActivity).resumable) {
            new LogBuilder().append("Ignoring onActivityResumed").log(LogLevel.INFO);
            return;
        }
        new LogBuilder().append("onActivityResumed() Activity Lifecycle Callback").log(LogLevel.INFO);
        AppState.setCurrentActivity(activity);

        if (controller.pendingRequest != null) {
            // Answer the pending message with its own data before dropping it
            controller.pendingRequest.reply(controller.pendingRequest.getData()).send();
            controller.pendingRequest = null;
        }

        controller.launchPending = false;
        // Read before the foreground flag is set below: a session coming back from the
        // background is marked running.
        if (controller.autoStart && !controller.sessionState.isForeground()) {
            controller.sessionState.setRunning(true);
        }

        controller.sessionState.setForeground(true);
        controller.sessionState.setReady(true);
        controller.sessionState.setSuspended(false);

        controller.scheduler.start();
        // Ads are requested when there is no ConnectionManager, it has no executor, or its
        // executor has been shut down.
        if (ConnectionManager.instance == null || ConnectionManager.instance.executor == null || ConnectionManager.instance.executor.isShutdown()) {
            AdRequestHelper.requestAds(activity, AppState.getController().appId);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AppState.foreground = false;
        controller.sessionState.setForeground(false);
        // Ready is left true on pause, just as on resume.
        controller.sessionState.setReady(true);
        AppState.getController().settings.pauseAll();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // This is the same check as on resume: an activity created while the session is not
        // foreground marks the session running.
        if (!controller.sessionState.isForeground()) {
            controller.sessionState.setRunning(true);
        }
        AppState.setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
