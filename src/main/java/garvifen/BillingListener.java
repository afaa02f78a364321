package garvifen;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Outcomes of the billing service that the app reacts to.
 */
public interface BillingListener {
    void onBillingReady();

    void onPurchaseCancelled();

    /**
     * responseCode is a Play Billing code; BillingErrors.getErrorMessage turns it into text.
     */
    void onPurchaseError(int responseCode);

    void onPurchasesUpdated(List<Purchase> purchases);

    /**
     * The billing service could not be set up; trialActive tells whether the user's trial is
     * running.
     */
    void onSetupFailed(int resultCode, boolean trialActive);
}
