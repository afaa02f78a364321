package garvifen;

import com.android.billingclient.api.SkuDetailsResponseListener;

/**
 * Used while billing is unavailable: every call does nothing and no listener is called.
 */
public class NoOpBillingManager implements BillingManager {
    @Override
    public void startConnection() {
    }

    @Override
    public void launchPurchaseFlow(String productId) {
    }

    /**
     * No listener passed here or below is ever called, so code waiting on one gets no result.
     */
    @Override
    public void queryPurchases(PurchasesListener listener) {
    }

    @Override
    public void querySkuDetails(Permissions skus, SkuDetailsResponseListener listener) {
    }

    @Override
    public void destroy() {
    }
}
