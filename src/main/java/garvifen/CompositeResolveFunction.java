/*
 * A Guava Function that CompositeLicenseCheck applies to the list of gathered results, reducing it
 * to one result through the resolver's mostSevere.
 */
package garvifen;

import com.dravelin.garvifen.license.LicenseCheckResult;

import java.util.List;
import com.google.common.base.Function;

class CompositeResolveFunction implements Function<List<LicenseCheckResult>, LicenseCheckResult> {

    final CompositeLicenseCheck owner;
    final LicenseResultResolver resolver;

    CompositeResolveFunction(CompositeLicenseCheck owner, LicenseResultResolver resolver) {
        this.owner = owner;
        this.resolver = resolver;
    }

    @Override
    public LicenseCheckResult apply(List<LicenseCheckResult> results) {
        // An empty list makes mostSevere throw NoSuchElementException, which fails the composite
        // future.
        return resolver.mostSevere(results);
    }
}
