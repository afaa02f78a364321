/*
 * Records the outcome of a license check as the "License" string key in Logger, whether the check
 * succeeds or fails.
 */
package garvifen;

import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.license.LicenseCheckResult;
import com.google.common.util.concurrent.FutureCallback;

public class LicenseCheckCallback implements FutureCallback {
    final GarvifenApplication app;

    public LicenseCheckCallback(GarvifenApplication app) {
        this.app = app;
    }

    @Override
    public void onSuccess(Object result) {
        onLicenseChecked((LicenseCheckResult) result);
    }

    public void onLicenseChecked(LicenseCheckResult result) {
        // String.valueOf turns a null result into the text "null" instead of throwing.
        Logger.setStringKey("License", String.valueOf(result));
    }

    @Override
    public void onFailure(Throwable t) {
        // Failure writes the same key with the throwable's text, so the key holds whichever
        // outcome arrived.
        Logger.setStringKey("License", t.toString());
    }
}
