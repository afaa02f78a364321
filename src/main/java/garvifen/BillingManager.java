package garvifen;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * In-app purchases (one-time purchases, "OTP"). Response codes are Play Billing's.
 */
public interface BillingManager {

    interface PurchasesListener {
        /**
         * Called with a Play Billing response code together with the purchases the user owns.
         */
        void onPurchasesResult(int responseCode, List<Purchase> purchases);
    }

    /**
     * Connects to the billing service. The BillingListener hears when it is ready or has failed.
     */
    void startConnection();

    /**
     * productId names a one-time product; BillingListener has members for cancelled, failed and
     * updated outcomes.
     */
    void launchPurchaseFlow(String productId);

    /**
     * Answers with the purchases the user owns.
     */
    void queryPurchases(PurchasesListener listener);

    /**
     * Answers with the details (price) of the given products.
     */
    void querySkuDetails(Permissions skus, SkuDetailsResponseListener listener);

    void destroy();
}
