/*
 * Callback for the outcome of billing setup and for service disconnection.
 */
package garvifen;

public interface BillingSetupListener {
   void onServiceDisconnected();

   void onSetupFinished(int responseCode);
}
