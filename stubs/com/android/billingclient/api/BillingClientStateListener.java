// Stand-in for the Google Play Billing client library, which is not available here. Only the
// members the app implements.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
