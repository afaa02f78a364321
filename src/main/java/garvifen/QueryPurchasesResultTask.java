/*
 * Delivers a finished purchase query's purchases and response code to the originating task's
 * listener.
 */
package garvifen;

class QueryPurchasesResultTask implements Runnable {
   final QueryPurchasesTask task;
   final PurchaseQueryResult result;

   QueryPurchasesResultTask(QueryPurchasesTask task, PurchaseQueryResult result) {
      this.task = task;
      this.result = result;
   }

   @Override
   public void run() {
      this.task.listener.onPurchaseResponse(this.result.getPurchases(), this.result.getResponseCode());
   }
}
