package com.dravelin.garvifen.license;

/**
 * Outcome of a license check, from least to most severe (see LicenseResultResolver).
 */
public enum LicenseCheckResult {
    /**
     * Place new values by severity to keep this order.
     */
    ALLOW,
    RETRY,
    ERROR,
    DONT_ALLOW,
    UNSUPPORTED,
    INTEGRITY
}
