/*
 * Receives the combined result of a license check and a device-info collection and passes both to
 * the app component.
 */
package garvifen;

import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.license.LicenseCheckResult;

import java.util.List;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;

public class LicenseAndGlInfoCallback implements FutureCallback {
    final GarvifenApplication app;

    public LicenseAndGlInfoCallback(GarvifenApplication app) {
        this.app = app;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object collectionResults) {
        // The cast is unchecked; element types are only checked by the casts in
        // handleLicenseAndGlInfo.
        handleLicenseAndGlInfo((List<Object>) collectionResults);
    }

    @Override
    public void onFailure(Throwable t) {
    }

    public void handleLicenseAndGlInfo(List<Object> collectionResults) {
        Preconditions.checkNotNull(collectionResults);
        // Order is fixed: index 0 must be the LicenseCheckResult and index 1 the GlInfo. A shorter
        // list throws IndexOutOfBoundsException, and a swapped one throws ClassCastException.
        LicenseCheckResult licenseCheckResult = (LicenseCheckResult) collectionResults.get(0);
        GlInfo deviceInfo = (GlInfo) collectionResults.get(1);
        GarvifenApplication.getAppComponent(app).onLicenseAndDeviceInfo(licenseCheckResult, deviceInfo);
    }
}
