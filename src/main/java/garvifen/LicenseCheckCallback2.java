/*
 * Receives the outcome of a license-check future and forwards a non-null result to
 * MainFragmentActivity on its UI thread by posting a LicenseResultRunnable. A failure is only
 * logged. The activity is held through a weak reference, so a result that arrives after the
 * activity has been collected is dropped.
 */
package garvifen;

import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.license.LicenseCheckResult;

import java.lang.ref.WeakReference;
import com.google.common.util.concurrent.FutureCallback;

public class LicenseCheckCallback2 implements FutureCallback<LicenseCheckResult> {
    private final WeakReference<MainFragmentActivity> activityRef;

    public LicenseCheckCallback2(MainFragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void handleResult(LicenseCheckResult licenseCheckResult) {
        final MainFragmentActivity activity = activityRef.get();
        if (activity == null || licenseCheckResult == null) return;

        activity.runOnUiThread(new LicenseResultRunnable(this, activity, licenseCheckResult));
    }

    @Override
    public void onSuccess(LicenseCheckResult result) {
        handleResult(result);
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.logWarn("MainFragmentActivity", "License failure, not starting install referrers");
    }

}
