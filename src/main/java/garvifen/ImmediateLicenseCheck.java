package garvifen;

import com.dravelin.garvifen.license.LicenseCheckResult;

public class ImmediateLicenseCheck extends BaseLicenseCheck {
    private final BackgroundTask<LicenseCheckResult> resultFuture;

    /**
     * The future is already complete, so isAllowed answers at once with this fixed result.
     */
    public ImmediateLicenseCheck(LicenseCheckResult result) {
        this.resultFuture = Futures.immediateFuture(result);
    }

    @Override
    public BackgroundTask<LicenseCheckResult> getResultFuture() {
        return resultFuture;
    }

}
