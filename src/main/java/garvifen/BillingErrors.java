/*
 * Turns a Play Billing response code into a short English phrase through one static switch. The
 * private constructor keeps the class from being instantiated.
 */
package garvifen;

import com.android.billingclient.api.BillingClient.BillingResponse;

/**
 * Text for Play Billing response codes, for logs and analytics.
 */
public final class BillingErrors {
    private BillingErrors() {
    }

    public static String getErrorMessage(int responseCode) {
        switch (responseCode) {
            case BillingResponse.FEATURE_NOT_SUPPORTED:
                return "Feature not supported";
            case BillingResponse.SERVICE_DISCONNECTED:
                return "Service disconnected";
            case BillingResponse.USER_CANCELED:
                return "User canceled";
            case BillingResponse.SERVICE_UNAVAILABLE:
                return "Service unavailable";
            case BillingResponse.BILLING_UNAVAILABLE:
                return "Billing unavailable";
            case BillingResponse.ITEM_UNAVAILABLE:
                return "Item unavailable";
            case BillingResponse.DEVELOPER_ERROR:
                return "Developer error";
            case BillingResponse.ERROR:
                return "Error";
            case BillingResponse.ITEM_ALREADY_OWNED:
                return "Item already owned";
            // Any code not listed, such as BillingResponse.OK, lands here with its number kept, so
            // 42 gives "Unknown error 42".
            default:
                return "Unknown error " + responseCode;
        }
    }
}
