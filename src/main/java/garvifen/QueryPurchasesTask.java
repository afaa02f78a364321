/*
 * Runs a purchase query for one sku type and sku list, then hands the result to
 * QueryPurchasesResultTask through postToMain.
 */
package garvifen;

import java.util.List;

class QueryPurchasesTask implements Runnable {
   final BillingClient billingClient;
   final String skuType;
   final List skuList;
   final PurchaseResponseListener listener;

   QueryPurchasesTask(BillingClient billingClient, String skuType, List skuList, PurchaseResponseListener listener) {
      this.billingClient = billingClient;
      this.skuType = skuType;
      this.skuList = skuList;
      this.listener = listener;
   }

   @Override
   public void run() {
      // The query runs on whichever thread executes this task; the listener is reached only
      // through the posted result task.
      PurchaseQueryResult result = this.billingClient.queryPurchases(this.skuType, this.skuList);
      this.billingClient.postToMain(new QueryPurchasesResultTask(this, result));
   }
}
