/*
 * Shared base for ad events: it stores the ad unit id, ad type and ad network after the usage
 * fields are set, and it fixes the tag set.
 */
package com.dravelin.garvifen.logging.events;

import com.google.common.collect.ImmutableSet;
import android.content.Context;

import com.dravelin.garvifen.ads.AdNetwork;
import com.dravelin.garvifen.ads.AdType;


import java.util.Set;

@SuppressWarnings("WeakerAccess")
public abstract class BaseAdEvent extends BaseUsageEvent {
    private final String adUnitId;
    private final AdType adType;
    private final AdNetwork adNetwork;

    public BaseAdEvent(Context context, String adUnitId, AdType adType, AdNetwork adNetwork) {
        super(context);
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.adNetwork = adNetwork;
    }

    /**
     * Every ad subclass inherits this, so each one is marked non-personal unless it overrides the
     * method.
     */
    @Override
    public Set<EventTag> getEventTags() {
        return ImmutableSet.of(EventTag.NON_PERSONAL);
    }
}
