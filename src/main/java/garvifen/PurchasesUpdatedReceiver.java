/*
 * Forwards a purchases-updated broadcast to the listener held by the billing client, passing the
 * response code and the purchases extracted from the response bundle.
 */
package garvifen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PurchasesUpdatedReceiver extends BroadcastReceiver {
   final BillingClient billingClient;

   PurchasesUpdatedReceiver(BillingClient billingClient) {
      this.billingClient = billingClient;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // The listener is looked up on each broadcast, so one set or cleared after registration is
      // picked up.
      PurchasesUpdatedListener listener = this.billingClient.listenerHolder.getListener();
      if (listener == null) {
         BillingHelper.logWarning("BillingClient", "PurchasesUpdatedListener is null - no way to return the response.");
      } else {
         // If the intent lacks the response code extra, 6 is reported instead.
         listener.onPurchasesUpdated(intent.getIntExtra("response_code_key", 6), BillingHelper.extractPurchases(intent.getBundleExtra("response_bundle_key")));
      }
   }
}
