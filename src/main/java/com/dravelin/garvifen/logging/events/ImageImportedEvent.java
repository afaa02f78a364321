/*
 * Usage event "image_imported" that stores the caller's source string along with the inherited
 * session and base fields, and carries no tags.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class ImageImportedEvent extends BaseUsageEvent {
    private final String source;

    public ImageImportedEvent(Context context, String source) {
        super(context);
        this.source = source;
    }

    @Override
    public Set<EventTag> getEventTags() {
        return Collections.emptySet();
    }

    @Override
    protected String getEvent() {
        return "image_imported";
    }
}
