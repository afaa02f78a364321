/*
 * Otp event "otp_purchase_initiated" that records the product id, price and currency when a
 * purchase starts in a session.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import java.math.BigDecimal;

public class OtpPurchaseInitiatedEvent extends OtpBaseEvent {

    private static final String TAG = "OtpPurchaseInitiatedEvent";
    private final BigDecimal price;
    private final String currency;
    private final String productId;


    /**
     * Price is passed before currency here, the reverse of OtpPurchaseCancelledEvent, so callers
     * must follow each constructor's own order.
     */
    public OtpPurchaseInitiatedEvent(Context context, String purchaseSessionId, String productId, BigDecimal price, String currency) {
        super(context, purchaseSessionId);
        this.price = price;
        this.currency = currency;
        this.productId = productId;
    }

    @Override
    protected String getEvent() {
        return "otp_purchase_initiated";
    }
}
