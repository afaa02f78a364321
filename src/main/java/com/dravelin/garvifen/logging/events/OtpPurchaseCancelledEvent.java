/*
 * Otp event "otp_purchase_cancelled" carrying the product id, currency and price for the session.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import java.math.BigDecimal;

public class OtpPurchaseCancelledEvent extends OtpBaseEvent {

    private static final String TAG = "OtpPurchaseCancelledEvent";

    private final String curency;
    private final BigDecimal price;
    private final String productId;

    /**
     * The arguments run productId, then currency, then price, which is the reverse of
     * OtpPurchaseInitiatedEvent, where price comes before currency.
     */
    public OtpPurchaseCancelledEvent(Context context, String purchaseSessionId, String productId, String curency, BigDecimal price) {
        super(context, purchaseSessionId);
        this.curency = curency;
        this.price = price;
        this.productId = productId;

    }

    @Override
    protected String getEvent() {
        return "otp_purchase_cancelled";
    }
}
