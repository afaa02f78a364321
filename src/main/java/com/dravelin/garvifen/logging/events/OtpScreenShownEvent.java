/*
 * Records that the paywall opened in one purchase session, storing the product id, currency and
 * price shown and passing the context and session id to OtpBaseEvent; getEvent supplies the fixed
 * event name.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import java.math.BigDecimal;

/**
 * Purchase event named "otp_screen_shown": the paywall opened showing a product and its price.
 */
public class OtpScreenShownEvent extends OtpBaseEvent {

    private final String productId;
    private final String currency;
    /**
     * BigDecimal keeps the price's exact decimal value, which a float or double could round.
     */
    private final BigDecimal price;

    public OtpScreenShownEvent(Context context, String purchaseSessionId, String productId, String currency, BigDecimal price) {
        super(context, purchaseSessionId);
        this.productId = productId;
        this.currency = currency;
        this.price = price;
    }

    @Override
    protected String getEvent() {
        return "otp_screen_shown";
    }
}
