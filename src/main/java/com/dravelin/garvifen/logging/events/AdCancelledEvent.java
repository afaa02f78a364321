/*
 * Ad event logged as "ad_cancelled", holding the ad unit id, ad type and ad network in BaseAdEvent
 * and tagged non-personal by it.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import com.dravelin.garvifen.ads.AdNetwork;
import com.dravelin.garvifen.ads.AdType;

public class AdCancelledEvent extends BaseAdEvent {
    public AdCancelledEvent(Context context, String adUnitId, AdType adType, AdNetwork adNetwork) {
        super(context, adUnitId, adType, adNetwork);
    }

    @Override
    protected String getEvent() {
        return "ad_cancelled";
    }
}
