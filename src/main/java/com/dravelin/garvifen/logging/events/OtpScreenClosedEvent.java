package com.dravelin.garvifen.logging.events;

import android.content.Context;

/**
 * Purchase event named "otp_screen_closed", with how the paywall was answered.
 */
public class OtpScreenClosedEvent extends OtpBaseEvent {

    private final String answerType;

    public OtpScreenClosedEvent(Context context, String purchaseSessionId, String answerType) {
        super(context, purchaseSessionId);
        // answerType is stored as given, and no set of allowed values is checked.
        this.answerType = answerType;
    }

    @Override
    protected String getEvent() {
        return "otp_screen_closed";
    }
}
