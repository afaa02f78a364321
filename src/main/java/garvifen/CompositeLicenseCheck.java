package garvifen;

import com.dravelin.garvifen.license.LicenseCheckResult;

import java.util.List;

/**
 * Combines several checks into one result that is the most severe of all sub-check results.
 */
public class CompositeLicenseCheck extends BaseLicenseCheck {

    private final BackgroundTask<LicenseCheckResult> resultFuture;

    public CompositeLicenseCheck(List<LicenseCheck> checks, final LicenseResultResolver resolver) {
        List<BackgroundTask<LicenseCheckResult>> futures = Lists.newArrayList();
        // Sub-check futures are taken once here; later changes to the list are not seen.
        for (LicenseCheck check : checks) {
            futures.add(check.getResultFuture());
        }

        // One DONT_ALLOW outweighs any number of ALLOW results.
        resultFuture = Futures.transform(Futures.allAsList(futures),
                                         new CompositeResolveFunction(this, resolver));
    }

    @Override
    public BackgroundTask<LicenseCheckResult> getResultFuture() {
        return resultFuture;
    }

}
