/*
 * Immutable-from-outside result of a purchase, filled field by field through
 * PurchaseOutcomeBuilder in the same package and read through getters.
 */
package garvifen;

public class PurchaseOutcome {
   String token;
   String orderId;
   String signature;
   String errorMessage;
   boolean pending;
   int responseCode = 0;

   public String getToken() {
      return this.token;
   }

   public String getOrderId() {
      return this.orderId;
   }

   public String getSignature() {
      return this.signature;
   }

   public String getErrorMessage() {
      return this.errorMessage;
   }

   public boolean isPending() {
      return this.pending;
   }

   public int getResponseCode() {
      return this.responseCode;
   }

   /**
    * Any one signal counts as failure, so a pending purchase with response code 0 and no error
    * message still returns true.
    */
   public boolean hasFailure() {
      return this.pending || this.errorMessage != null || this.responseCode != 0;
   }

   public static PurchaseOutcomeBuilder newBuilder() {
      return new PurchaseOutcomeBuilder();
   }
}
