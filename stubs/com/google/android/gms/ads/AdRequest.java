// Stand-in for Google Mobile Ads (play-services-ads), which is not available here. Only the
// members the app calls.
package com.google.android.gms.ads;

public final class AdRequest {
    /** Error code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
