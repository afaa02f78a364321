/*
 * Records a received token under "device_token_received", tagged paid and non-personal. It extends
 * BaseEvent directly, so it has the common ids and timings but no session ids.
 */
package com.dravelin.garvifen.logging.events;

import com.google.common.collect.ImmutableSet;
import android.content.Context;


import java.util.Set;

public class DeviceTokenReceivedEvent extends BaseEvent {
    private final String token;

    public DeviceTokenReceivedEvent(Context context, String token) {
        super(context);
        this.token = token;
    }

    @Override
    public Set<EventTag> getEventTags() {
        return ImmutableSet.of(EventTag.PAID, EventTag.NON_PERSONAL);
    }

    @Override
    protected String getEvent() {
        return "device_token_received";
    }
}
