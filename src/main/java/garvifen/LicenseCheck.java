/*
 * The contract for a license check: a future that carries the eventual result, plus an isAllowed
 * query.
 */
package garvifen;

import com.dravelin.garvifen.license.LicenseCheckResult;
import com.google.common.util.concurrent.ListenableFuture;

public interface LicenseCheck {

    boolean isAllowed();

    ListenableFuture<LicenseCheckResult> getResultFuture();

}
