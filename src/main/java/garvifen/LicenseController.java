package garvifen;

import com.dravelin.garvifen.license.LicenseCheckResult;

import java.util.concurrent.Future;

/**
 * Gives screens the application's licence result. The check gates the menus once its result is
 * there; reading getLicenseFuture then does not block.
 */
public class LicenseController {

    private final LicenseCheck licenseCheck;

    public LicenseController(LicenseCheck licenseCheck) {
        this.licenseCheck = licenseCheck;
    }

    public boolean isCheckEnabled() {
        // True once the check has a result; only then do the menus follow it.
        return licenseCheck.getResultFuture().isDone();
    }

    public Future<LicenseCheckResult> getLicenseFuture() {
        // get() blocks until the check finishes, unless isCheckEnabled is already true.
        return licenseCheck.getResultFuture();
    }
}
