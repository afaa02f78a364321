/*
 * Ad event logged as "ad_not_shown" that also keeps a caller-supplied reason next to the
 * BaseAdEvent fields.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import com.dravelin.garvifen.ads.AdNetwork;
import com.dravelin.garvifen.ads.AdType;

public class AdNotShownEvent extends BaseAdEvent {
    /**
     * Stored as given and not used by the event name or the tags.
     */
    private final String reason;

    public AdNotShownEvent(Context context, String adUnitId, AdType adType, AdNetwork adNetwork,
                           String reason) {
        super(context, adUnitId, adType, adNetwork);
        this.reason = reason;
    }

    @Override
    protected String getEvent() {
        return "ad_not_shown";
    }
}
