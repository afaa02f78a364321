package com.dravelin.garvifen.ads;

/**
 * Ad network that serves the ads.
 */
public enum AdNetwork {
    /**
     * The ad networks an ad manager can be built for.
     */
    AD_MOB,
    AD_COLONY
}
