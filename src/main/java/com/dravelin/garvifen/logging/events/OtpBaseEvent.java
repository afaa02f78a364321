/*
 * Shared base for the Otp events. It stores the purchaseSessionId each subclass passes up and
 * gives all of them an empty tag set, leaving only the event name to the subclasses.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public abstract class OtpBaseEvent extends BaseUsageEvent {

    private static final String TAG = "OtpBaseEvent";

    private final String purchaseSessionId;

    public OtpBaseEvent(Context context, String purchaseSessionId) {
        super(context);
        this.purchaseSessionId = purchaseSessionId;
    }

    @Override
    public Set<EventTag> getEventTags() {
        return Collections.emptySet();
    }
}
