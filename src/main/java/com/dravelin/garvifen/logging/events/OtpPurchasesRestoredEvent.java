/*
 * Otp event "otp_purchases_restored" holding the product id, order id and purchase token of a
 * restored purchase.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

public class OtpPurchasesRestoredEvent extends OtpBaseEvent {

    private static final String TAG = "OtpPurchasesRestoredEvent";
    private final String productId;

    private final String orderId;
    private final String purchaseToken;

    /**
     * The order matches OtpPurchaseCompletedEvent: productId, orderId, purchaseToken. All three
     * are Strings, so the compiler will not catch a mix-up.
     */
    public OtpPurchasesRestoredEvent(Context context, String purchaseSessionId, String productId, String orderId, String purchaseToken) {
        super(context, purchaseSessionId);
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
    }

    @Override
    protected String getEvent() {
        return "otp_purchases_restored";
    }
}
