package com.dravelin.garvifen.ads;

/**
 * Kind of ad shown before a feature is accepted.
 */
public enum AdType {
    /**
     * NONE: the feature is accepted with no ad shown first.
     */
    NONE,
    INTERSTITIAL,
    REWARDED
}
