/*
 * Reports a license check as allowed only when its result future exists, has already completed,
 * and holds ALLOW; subclasses supply that future through getResultFuture.
 */
package garvifen;

import com.dravelin.garvifen.license.LicenseCheckResult;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class BaseLicenseCheck implements LicenseCheck {

    protected BaseLicenseCheck() {
    }

    @Override
    public boolean isAllowed() {
        // The call never waits. A null future, a pending one, one that threw from get, or any
        // result other than ALLOW all end in false.
        ListenableFuture<LicenseCheckResult> futureResult = getResultFuture();
        if (futureResult != null && futureResult.isDone()) {
            try {
                return futureResult.get() == LicenseCheckResult.ALLOW;
            } catch (Throwable e) {
            }
        }
        return false;
    }

}
