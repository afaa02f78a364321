/*
 * Otp event "otp_error" that adds an error string to the purchase session id kept by OtpBaseEvent,
 * with no tags.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

public class OtpErrorEvent extends OtpBaseEvent {

    private static final String TAG = "OtpErrorEvent";

    private final String error;

    public OtpErrorEvent(Context context, String purchaseSessionId, String error) {
        super(context, purchaseSessionId);
        this.error = error;

    }

    @Override
    protected String getEvent() {
        return "otp_error";
    }
}
