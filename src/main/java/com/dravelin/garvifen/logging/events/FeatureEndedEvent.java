/*
 * Usage event "feature_ended" recording which feature finished, whether it was accepted, and a
 * duration, with an empty tag set.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import com.dravelin.garvifen.Feature;

import java.util.Collections;
import java.util.Set;

public class FeatureEndedEvent extends BaseUsageEvent {
    private final Feature feature;
    private final boolean accepted;
    /**
     * Stored exactly as passed; no unit or range is checked here.
     */
    private final long duration;

    public FeatureEndedEvent(Context context, Feature feature, boolean accepted, long duration) {
        super(context);
        this.feature = feature;
        this.accepted = accepted;
        this.duration = duration;
    }

    @Override
    public Set<EventTag> getEventTags() {
        return Collections.emptySet();
    }

    @Override
    protected String getEvent() {
        return "feature_ended";
    }
}
