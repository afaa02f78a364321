/*
 * Otp event "otp_purchase_completed" that stores product id, order id and purchase token next to
 * the session id.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

public class OtpPurchaseCompletedEvent extends OtpBaseEvent {

    private static final String TAG = "OtpPurchaseCompletedEvent";

    private final String purchaseToken;
    private final String productId;
    private final String orderId;

    /**
     * productId comes before orderId and purchaseToken. All three are Strings, so swapped
     * arguments would still compile and be stored under the wrong field.
     */
    public OtpPurchaseCompletedEvent(Context context, String purchaseSessionId, String productId, String orderId, String purchaseToken) {
        super(context, purchaseSessionId);
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    @Override
    protected String getEvent() {
        return "otp_purchase_completed";
    }
}
