/*
 * Wraps the product ids a billing query asks about. ofSku is the only way to build one, and it
 * yields a one-element list.
 */
package garvifen;

import java.util.Collections;
import java.util.List;

/**
 * The products (SKUs) a billing query asks about.
 */
public final class Permissions {
    private final List<String> skus;

    private Permissions(List<String> skus) {
        this.skus = skus;
    }

    public static Permissions ofSku(String sku) {
        return new Permissions(Collections.singletonList(sku));
    }

    public List<String> getSkus() {
        return skus;
    }
}
