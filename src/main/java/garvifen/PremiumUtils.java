package garvifen;

/**
 * The product that unlocks premium; the paywall sells it as "premium".
 */
public final class PremiumUtils {
    public static final String PREMIUM_SKU = "premium";

    private PremiumUtils() {
    }

    public static boolean isPremiumSku(String sku) {
        // Called on the constant, so a null sku gives false instead of throwing.
        return PREMIUM_SKU.equals(sku);
    }
}
