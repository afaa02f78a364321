/*
 * Otp event "otp_restore_purchases_initiated" that carries only the purchase session id kept by
 * OtpBaseEvent and no tags.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

public class OtpRestorePurchasesInitiatedEvent extends OtpBaseEvent {

    private static final String TAG = "OtpRestorePurchasesInitiatedEvent";


    public OtpRestorePurchasesInitiatedEvent(Context context, String purchaseSessionId) {
        super(context, purchaseSessionId);
    }

    @Override
    protected String getEvent() {
        return "otp_restore_purchases_initiated";
    }
}
