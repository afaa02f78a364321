/*
 * Usage event "image_exported" that stores the caller's target string along with the inherited
 * session and base fields, and carries no tags.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class ImageExportedEvent extends BaseUsageEvent {
    private final String target;

    public ImageExportedEvent(Context context, String target) {
        super(context);
        this.target = target;
    }

    @Override
    public Set<EventTag> getEventTags() {
        return Collections.emptySet();
    }

    @Override
    protected String getEvent() {
        return "image_exported";
    }
}
