/*
 * Reacts to billing events for MainFragmentActivity. Cancels and errors are reported to the event
 * tracker, completed purchases go to a waiting paywall and are tracked, and setup failures can
 * show a toast. A premium purchase with a pending feature accept, or an already-owned error, calls
 * forwardOtpAnswer and refreshes the billing view model. Only the already-owned path sets
 * UserPremiumState directly.
 */
package garvifen;

import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.R;

import java.util.Collections;
import java.util.List;

public class PremiumPurchaseListener implements BillingListener {

    final MainFragmentActivity activity;

    public PremiumPurchaseListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Readiness needs no action here.
     */
    @Override
    public void onBillingReady() {
    }

    @Override
    public void onPurchaseCancelled() {
        // A cancel is only logged to the tracker with the user properties; no other state changes.
        MainFragmentActivity.getEventTracker(activity).logOtpPurchaseCancelled(UserProperties.getUserId(), UserProperties.getUserGroup(), UserProperties.getUserName(), UserProperties.getRevenue());
    }

    @Override
    public void onPurchaseError(int responseCode) {
        // Every error goes to the tracker first; the rest depends on whether a user id is known.
        final String errorMessage = BillingErrors.getErrorMessage(responseCode);
        MainFragmentActivity.getEventTracker(activity).logOtpError(UserProperties.getUserId(), errorMessage);
        // With no user id, the error is only logged: no already-owned handling and no paywall
        // update happen.
        if (UserProperties.getUserId() == null) {
            Logger.logError("MainFragmentActivity", "Billing error: " + errorMessage);
        } else {
            // 7: item already owned
            if (responseCode == 7) {
                MainFragmentActivity.forwardOtpAnswer(activity, "Premium already owned");
                MainFragmentActivity.peekBillingViewModel(activity).refresh();
                // Premium is set here directly, in addition to the view model refresh above.
                UserPremiumState.setPremium(true, activity);
            } else {
                Logger.logError("MainFragmentActivity", "Purchase premium error: " + errorMessage);

                final PaywallFragment paywallFragment = MainFragmentActivity.getPaywallFragment(activity);
                // Any other code goes to an open paywall with an empty purchase list, so the
                // paywall sees the code and no purchases.
                if (paywallFragment != null) paywallFragment.onPurchaseResult(responseCode, Collections.emptyList());
            }
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        final PaywallFragment paywallFragment = MainFragmentActivity.getPaywallFragment(activity);
        // Purchases are forwarded and tracked only when a paywall exists and reports a pending
        // purchase; the code passed to it is 0.
        if (paywallFragment != null && paywallFragment.isPurchasePending()) {
            paywallFragment.onPurchaseResult(0, purchases);

            trackPurchases(purchases);
        }

        // handle pending premium feature approval (after purchase completion)
        final boolean hasPremium = MainFragmentActivity.hasPremiumPurchase(activity, purchases);
        // This check runs whether or not a paywall took the update, so a premium purchase can also
        // complete a pending feature accept.
        if (MainFragmentActivity.isPendingFeatureAccept(activity) && hasPremium) {
            MainFragmentActivity.forwardOtpAnswer(activity, "Premium purchased");
            MainFragmentActivity.peekBillingViewModel(activity).refresh();
        }
    }

    private void trackPurchases(List<Purchase> purchases) {
        final String userId = UserProperties.getUserId();
        // One completion event is logged per purchase, each with the same user id, which is read
        // once before the loop.
        for (Purchase purchase : purchases) {
            MainFragmentActivity.getEventTracker(activity).logOtpPurchaseCompleted(userId, purchase.getSku(), purchase.getOrderId(), purchase.getPurchaseToken());
        }
    }

    @Override
    public void onSetupFailed(int resultCode, boolean trialActive) {
        // Only codes 2 and 3 are handled; any other code does nothing. Both show a long toast
        // unless a trial is active, and code 3 also calls forwardBillingUnavailable, which runs
        // even during a trial.
        switch (resultCode) {
            case 2: {
                final int messageResId = R.string.error_google_play_service_unavailable;
                if (!trialActive) {
                    Toast.makeText(activity, messageResId, Toast.LENGTH_LONG).show();
                }
            }
            break;

            case 3: {
                final int messageResId = R.string.error_google_play_billing_unavailable;
                MainFragmentActivity.forwardBillingUnavailable(activity);

                if (!trialActive) {
                    Toast.makeText(activity, messageResId, Toast.LENGTH_LONG).show();
                }
            }
            break;
        }
    }
}
