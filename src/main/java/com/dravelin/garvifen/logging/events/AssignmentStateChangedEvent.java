/*
 * Usage event "assignment_state_changed" that stores an experiment, variant, key, value, source
 * and reason, each as a String, and tags itself non-personal. Through Similarity it can tell
 * whether another event carries the same assignment change for the same device.
 */
package com.dravelin.garvifen.logging.events;

import com.google.common.collect.ImmutableSet;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import garvifen.Similarity;

import java.util.Set;

public class AssignmentStateChangedEvent extends BaseUsageEvent implements Similarity {
    private final String experiment;
    private final String variant;
    private final String key;
    private final String value;
    private final String source;
    private final String reason;

    public AssignmentStateChangedEvent(Context context, String experiment, String variant, String key, String value,
                                       String source, String reason) {
        super(context);
        this.experiment = experiment;
        this.variant = variant;
        this.key = key;
        this.value = value;
        this.source = source;
        this.reason = reason;
    }

    @Override
    public boolean isSimilar(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        AssignmentStateChangedEvent that = (AssignmentStateChangedEvent) other;
        // Similar only for the same class when all six payload strings plus advertisingId and
        // installationId match under null-safe equality. Because eventId, deviceTimestamp and the
        // session ids are skipped, a change logged again later still counts as similar.
        return !(!Intrinsics.areEqual(experiment, that.experiment) ||
                !Intrinsics.areEqual(variant, that.variant) ||
                !Intrinsics.areEqual(key, that.key) || !Intrinsics.areEqual(value, that.value) ||
                !Intrinsics.areEqual(source, that.source) ||
                !Intrinsics.areEqual(reason, that.reason) ||
                !Intrinsics.areEqual(advertisingId, that.advertisingId) ||
                !Intrinsics.areEqual(installationId, that.installationId));
    }

    @Override
    public Set<EventTag> getEventTags() {
        return ImmutableSet.of(EventTag.NON_PERSONAL);
    }

    @Override
    protected String getEvent() {
        return "assignment_state_changed";
    }
}
