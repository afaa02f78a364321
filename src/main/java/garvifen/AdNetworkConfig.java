package garvifen;

import com.dravelin.garvifen.ads.AdNetwork;
import com.dravelin.garvifen.ads.AdType;

/**
 * Ad and paywall settings: which network and ad type, how often ads may be shown, and whether
 * the paywall (billing) is enabled.
 */
public class AdNetworkConfig {
    /**
     * No ads and no paywall.
     */
    public static final AdNetworkConfig NONE =
            new AdNetworkConfig(AdType.NONE, false, 0, 0, null, "", "", "");

    public final AdType adType;
    /** Billing (the paywall) is offered. */
    public final boolean enabled;
    /** Minimum time between two ads. */
    public final long intervalSeconds;
    /** Accept clicks between two ads; 0 turns the click rule off. */
    public final int acceptClickInterval;
    /**
     * Null in NONE, so code reading it cannot assume a network.
     */
    public final AdNetwork network;
    /**
     * NONE uses empty strings here, not null, as it does for both OTP ids.
     */
    public final String adUnitId;
    /** Ad unit used when targeted ads are allowed. */
    public final String otpPrimaryId;
    /** Ad unit used otherwise. */
    public final String otpSecondaryId;

    /**
     * Arguments follow field order; NONE passes zero intervals, a null network and empty ids.
     */
    public AdNetworkConfig(AdType adType, boolean enabled, long intervalSeconds, int acceptClickInterval,
                           AdNetwork network, String adUnitId, String otpPrimaryId,
                           String otpSecondaryId) {
        this.adType = adType;
        this.enabled = enabled;
        this.intervalSeconds = intervalSeconds;
        this.acceptClickInterval = acceptClickInterval;
        this.network = network;
        this.adUnitId = adUnitId;
        this.otpPrimaryId = otpPrimaryId;
        this.otpSecondaryId = otpSecondaryId;
    }
}
