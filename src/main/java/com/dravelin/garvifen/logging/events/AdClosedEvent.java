/*
 * Ad event logged as "ad_closed", forwarding unit id, type and network unchanged to BaseAdEvent,
 * which stores them and tags the event non-personal.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import com.dravelin.garvifen.ads.AdNetwork;
import com.dravelin.garvifen.ads.AdType;

public class AdClosedEvent extends BaseAdEvent {
    public AdClosedEvent(Context context, String adUnitId, AdType adType, AdNetwork adNetwork) {
        super(context, adUnitId, adType, adNetwork);
    }

    @Override
    protected String getEvent() {
        return "ad_closed";
    }
}
