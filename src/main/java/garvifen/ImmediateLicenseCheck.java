/*
 * A license check whose result is fixed at construction. Its future is already complete, so
 * isAllowed answers at once and a composite holding it never waits on it.
 */
package garvifen;

import com.dravelin.garvifen.license.LicenseCheckResult;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class ImmediateLicenseCheck extends BaseLicenseCheck {
    private final ListenableFuture<LicenseCheckResult> resultFuture;

    public ImmediateLicenseCheck(LicenseCheckResult result) {
        this.resultFuture = Futures.immediateFuture(result);
    }

    @Override
    public ListenableFuture<LicenseCheckResult> getResultFuture() {
        return resultFuture;
    }

}
