/*
 * Holder with no state or methods; its public constructor takes a Kotlin marker and delegates to
 * the private one.
 */
package garvifen;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdsCompanion {
    private AdsCompanion() {
    }

    public AdsCompanion(DefaultConstructorMarker $constructor_marker) {
        this();
    }
}
