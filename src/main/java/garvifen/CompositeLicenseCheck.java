/*
 * Merges several license checks into one, with a future that completes once every input future has
 * succeeded. The collected results are then reduced to the single most severe result by the given
 * resolver, and BaseLicenseCheck's isAllowed reads that combined value.
 */
package garvifen;

import com.dravelin.garvifen.license.LicenseCheckResult;

import java.util.List;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class CompositeLicenseCheck extends BaseLicenseCheck {

    private final ListenableFuture<LicenseCheckResult> resultFuture;

    public CompositeLicenseCheck(List<LicenseCheck> checks, final LicenseResultResolver resolver) {
        // Each check's future is read once, here, in list order. Futures.allAsList fails the
        // combined future if any input fails.
        List<ListenableFuture<LicenseCheckResult>> futures = Lists.newArrayList();
        for (LicenseCheck check : checks) {
            futures.add(check.getResultFuture());
        }

        // The transform runs only after all inputs succeed, and it receives their results in the
        // same order as the checks list.
        resultFuture = Futures.transform(Futures.allAsList(futures),
                                         new CompositeResolveFunction(this, resolver));
    }

    @Override
    public ListenableFuture<LicenseCheckResult> getResultFuture() {
        return resultFuture;
    }

}
