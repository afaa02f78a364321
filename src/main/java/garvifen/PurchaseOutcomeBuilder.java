/*
 * Collects token and order id through chained setters, then copies every field into a fresh
 * PurchaseOutcome.
 */
package garvifen;

public class PurchaseOutcomeBuilder {
   private String token;
   private String orderId;
   private String signature;
   private String errorMessage;
   private boolean pending;
   private int responseCode = 0;

   /**
    * Package-private, so callers obtain a builder through PurchaseOutcome.newBuilder.
    */
   PurchaseOutcomeBuilder() {
   }

   public PurchaseOutcomeBuilder setToken(final String token) {
      this.token = token;
      return this;
   }

   public PurchaseOutcomeBuilder setOrderId(final String orderId) {
      this.orderId = orderId;
      return this;
   }

   /**
    * Because the values are copied, setter calls after build do not alter outcomes already
    * returned.
    */
   public PurchaseOutcome build() {
      PurchaseOutcome outcome = new PurchaseOutcome();
      outcome.token = this.token;
      outcome.orderId = this.orderId;
      outcome.signature = this.signature;
      outcome.errorMessage = this.errorMessage;
      outcome.pending = this.pending;
      outcome.responseCode = this.responseCode;
      return outcome;
   }
}
