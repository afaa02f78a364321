package com.dravelin.garvifen;

/**
 * The editing features. FeatureRegistry maps each one to its fragment class, its toolbar view id
 * and its display name.
 */
public enum Feature {
    /**
     * Reordering these constants changes each one's ordinal() and its position in values().
     */
    CROP,
    SMOOTH,
    FILTERS,
    PATCH,
    DETAILS,
    WHITEN,
    DEFOCUS,
    RESHAPE,
    FRAMES,
    TONES,
    REDEYE
}
