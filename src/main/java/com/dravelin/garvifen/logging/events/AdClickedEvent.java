/*
 * Ad event logged as "ad_clicked", passing the unit id, type and network to BaseAdEvent, which
 * keeps them and supplies the non-personal tag.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import com.dravelin.garvifen.ads.AdNetwork;
import com.dravelin.garvifen.ads.AdType;

public class AdClickedEvent extends BaseAdEvent {
    public AdClickedEvent(Context context, String adUnitId, AdType adType, AdNetwork adNetwork) {
        super(context, adUnitId, adType, adNetwork);
    }

    @Override
    protected String getEvent() {
        return "ad_clicked";
    }
}
