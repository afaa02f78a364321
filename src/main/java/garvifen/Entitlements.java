package garvifen;

import com.dravelin.garvifen.license.LicenseCheckResult;

/**
 * Whether a licence result lets the user import photos: every result the resolver does not block.
 */
public class Entitlements {

    private final LicenseResultResolver resolver;

    public Entitlements(LicenseResultResolver resolver) {
        this.resolver = resolver;
    }

    public boolean isEntitled(LicenseCheckResult result) {
        // A null result is never entitled, and the resolver is not asked about it.
        return result != null && !resolver.isBlocked(result);
    }
}
