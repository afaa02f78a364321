/*
 * Usage event "analytics_custom_data_sent" that records one key and value sent to a named service,
 * tagged non-personal. It also implements Similarity so that repeats of the same payload can be
 * recognised.
 */
package com.dravelin.garvifen.logging.events;

import com.google.common.collect.ImmutableSet;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import garvifen.Similarity;

import java.util.Set;

public class AnalyticsCustomDataSentEvent extends BaseUsageEvent implements Similarity {
    private final String serviceName;
    private final String key;
    private final String value;

    public AnalyticsCustomDataSentEvent(Context context, String serviceName, String key,
                                        String value) {
        super(context);
        this.serviceName = serviceName;
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean isSimilar(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        AnalyticsCustomDataSentEvent that = (AnalyticsCustomDataSentEvent) other;
        // Similar when the class matches and serviceName, key, value, advertisingId and
        // installationId all match under null-safe equality, so two nulls count as equal. The
        // event id, timestamp, runtimes and session ids are ignored.
        return !(!Intrinsics.areEqual(serviceName, that.serviceName) ||
                !Intrinsics.areEqual(key, that.key) ||
                !Intrinsics.areEqual(value, that.value) ||
                !Intrinsics.areEqual(advertisingId, that.advertisingId) ||
                !Intrinsics.areEqual(installationId, that.installationId));
    }

    @Override
    public Set<EventTag> getEventTags() {
        return ImmutableSet.of(EventTag.NON_PERSONAL);
    }

    @Override
    protected String getEvent() {
        return "analytics_custom_data_sent";
    }
}
