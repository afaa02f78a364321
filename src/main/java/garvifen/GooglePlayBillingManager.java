/*
 * Connects the app to Google Play Billing for in-app products and turns the client's results into
 * calls on one BillingListener. startConnection must be called first; the other calls assume a
 * ready connection, and destroy ends it.
 */
package garvifen;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dravelin.garvifen.MainFragmentActivity;

import java.util.List;

/**
 * In-app purchases through Google Play Billing. Purchase outcomes go to the BillingListener.
 */
public class GooglePlayBillingManager implements BillingManager, PurchasesUpdatedListener {
    private final MainFragmentActivity activity;
    private final BillingListener listener;
    private final BillingClient billingClient;

    public GooglePlayBillingManager(MainFragmentActivity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The manager is the client's purchases listener, so results of launched purchase flows
        // arrive in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
    }

    @Override
    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingResponse.OK) {
                    listener.onBillingReady();
                } else {
                    // On a failed setup, the listener also learns whether the ad config's trial
                    // period is active.
                    boolean trialActive =
                            MainFragmentActivity.getAdConfigOf(activity).isInTrialPeriod();
                    listener.onSetupFailed(responseCode, trialActive);
                }
            }

            // A lost connection is not reported to the listener.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void launchPurchaseFlow(String productId) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(productId)
                .setType(SkuType.INAPP)
                .build();
        // This code only says whether the flow could start. The purchase outcome arrives later in
        // onPurchasesUpdated, and an immediate failure goes straight to onPurchaseError.
        int responseCode = billingClient.launchBillingFlow(activity, params);
        if (responseCode != BillingResponse.OK) {
            listener.onPurchaseError(responseCode);
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // OK passes the purchase list on, a user cancel gets its own callback, and every other
        // code is reported as an error with that code.
        switch (responseCode) {
            case BillingResponse.OK:
                listener.onPurchasesUpdated(purchases);
                break;
            case BillingResponse.USER_CANCELED:
                listener.onPurchaseCancelled();
                break;
            default:
                listener.onPurchaseError(responseCode);
                break;
        }
    }

    @Override
    public void queryPurchases(PurchasesListener purchasesListener) {
        // This query runs synchronously on the calling thread; its code and list are passed on
        // unchanged.
        Purchase.PurchasesResult result = billingClient.queryPurchases(SkuType.INAPP);
        purchasesListener.onPurchasesResult(result.getResponseCode(), result.getPurchasesList());
    }

    @Override
    public void querySkuDetails(Permissions skus, SkuDetailsResponseListener detailsListener) {
        // The SKUs come from the Permissions object; the details reach detailsListener
        // asynchronously.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skus.getSkus())
                .setType(SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, detailsListener);
    }

    @Override
    public void destroy() {
        billingClient.endConnection();
    }
}
