package garvifen;

import com.dravelin.garvifen.license.LicenseCheckResult;

public interface LicenseCheck {

    boolean isAllowed();

    /**
     * Future of this check's outcome; composite checks combine these futures.
     */
    BackgroundTask<LicenseCheckResult> getResultFuture();

}
