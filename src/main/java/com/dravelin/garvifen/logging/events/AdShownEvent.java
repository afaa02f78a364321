/*
 * Ad event logged as "ad_shown", sending unit id, type and network to BaseAdEvent, which stores
 * them and tags the event non-personal.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import com.dravelin.garvifen.ads.AdNetwork;
import com.dravelin.garvifen.ads.AdType;

public class AdShownEvent extends BaseAdEvent {
    public AdShownEvent(Context context, String adUnitId, AdType adType, AdNetwork adNetwork) {
        super(context, adUnitId, adType, adNetwork);
    }

    @Override
    protected String getEvent() {
        return "ad_shown";
    }
}
