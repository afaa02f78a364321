/*
 * Usage event "feature_started" that records only the Feature passed in on top of the inherited
 * session and base fields, and returns an empty tag set.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import com.dravelin.garvifen.Feature;

import java.util.Collections;
import java.util.Set;

public class FeatureStartedEvent extends BaseUsageEvent {
    private final Feature feature;

    public FeatureStartedEvent(Context context, Feature feature) {
        super(context);
        this.feature = feature;
    }

    @Override
    public Set<EventTag> getEventTags() {
        return Collections.emptySet();
    }

    @Override
    protected String getEvent() {
        return "feature_started";
    }
}
