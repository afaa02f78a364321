/*
 * A license check whose result comes later. It starts with an unset future and registers a
 * LicenseCheckTask built from itself with GlContext. Until the future is set, isAllowed returns
 * false.
 */
package garvifen;

import com.dravelin.garvifen.license.LicenseCheckResult;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public class SettableLicenseCheck extends BaseLicenseCheck {

    final SettableFuture<LicenseCheckResult> resultFuture;

    public SettableLicenseCheck() {
        resultFuture = SettableFuture.create();
        // resultFuture is assigned before this check is handed to the task, so anything reached
        // through the task finds a non-null future.
        GlContext.getInstance().register(new LicenseCheckTask(this));
    }

    @Override
    public ListenableFuture<LicenseCheckResult> getResultFuture() {
        return resultFuture;
    }

}
