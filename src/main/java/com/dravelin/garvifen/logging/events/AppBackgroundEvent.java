/*
 * Usage event "app_background" with no payload beyond the base fields and an empty tag set, so it
 * is neither paid nor non-personal.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class AppBackgroundEvent extends BaseUsageEvent {
    public AppBackgroundEvent(Context context) {
        super(context);
    }

    @Override
    public Set<EventTag> getEventTags() {
        return Collections.emptySet();
    }

    @Override
    protected String getEvent() {
        return "app_background";
    }
}
