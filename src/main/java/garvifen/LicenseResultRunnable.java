/*
 * Carries a license result onto the UI thread. LicenseCheckCallback2 posts it with runOnUiThread,
 * and run hands the stored activity and result to MainFragmentActivity.handleLicenseResult.
 */
package garvifen;

import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.license.LicenseCheckResult;

class LicenseResultRunnable implements Runnable {
    final LicenseCheckCallback2 owner;

    final MainFragmentActivity activity;
    final LicenseCheckResult result;

    LicenseResultRunnable(LicenseCheckCallback2 owner, MainFragmentActivity activity, LicenseCheckResult result) {
        this.owner = owner;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        MainFragmentActivity.handleLicenseResult(activity, result);
    }
}
