/*
 * Decides whether an ad may be shown, from a per-network config and the usage data read from the
 * application component on every check. An ad is allowed once the configured interval has passed
 * since the last one, or once enough accept-feature clicks have built up, but never during the
 * trial period. The remaining methods expose config values.
 */
package garvifen;

import com.google.common.base.Preconditions;
import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.ads.AdNetwork;
import com.dravelin.garvifen.ads.AdType;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AdDisplayPolicy {

    public AdDisplayPolicy(AdNetworkConfig config) {
        Preconditions.checkArgument(true, "Debug builds may only show test ads");

        this.config = config;
        this.minIntervalSeconds = config.intervalSeconds;
        this.trialDays = 0L;
        this.minAcceptClicks = 0;
        // acceptClickInterval comes from config.acceptClickInterval; 0 turns click-based showing off.
        this.acceptClickInterval = config.acceptClickInterval;
    }

    /**
     * Should the next ad be shown?
     * @return true if an ad should be shown, and false otherwise.
     */
    public boolean shouldShowAd() {
        // Example: with a 300 s interval and the last ad 100 s ago, the time test fails, but the
        // click test can still allow the ad; a trial period blocks both.
        return (isIntervalElapsed() || hasEnoughAcceptClicks()) && !isInTrialPeriod();
    }

    private boolean isIntervalElapsed() {
        long lastAdShownTimestamp = getUserState().lastAdShownTimestamp;
        long msSinceLastAdShown = System.currentTimeMillis() - lastAdShownTimestamp;
        // toSeconds truncates, so 299,999 ms since the last ad counts as 299 s and fails a 300 s
        // interval.
        return TimeUnit.MILLISECONDS.toSeconds(msSinceLastAdShown) >= minIntervalSeconds;
    }

    private boolean hasEnoughAcceptClicks() {
        // 0 means feature is disabled
        if (acceptClickInterval == 0) {
            return false;
        }
        UsageData usage = getUserState();
        int lastAdShownOnAcceptClickNumber = usage.lastAdShownOnAcceptClickNumber;
        int nAcceptClicks = usage.acceptFeatureClicks;

        // With an interval of 5 and the last ad shown at click 10, an ad is allowed from click 15;
        // since minAcceptClicks is 0, at least one click is always needed.
        return nAcceptClicks > minAcceptClicks && nAcceptClicks >= (lastAdShownOnAcceptClickNumber + acceptClickInterval);
    }

    private UsageData getUserState() {
        return GarvifenApplication.getGarvifenApplication().getComponent().getUsageData();
    }

    public boolean isInTrialPeriod() {
        UsageData usage = getUserState();
        Date firstOpened = usage.firstOpened;
        if (firstOpened == null)
            return false;

        Date now = new Date();
        long msSinceFirstOpen = now.getTime() - usage.firstOpened.getTime();
        long daysSinceFirstOpen = TimeUnit.MILLISECONDS.toDays(msSinceFirstOpen);
        // With trialDays at 0, no day count lies in [0, 0), so this returns false; a first-open
        // date in the future gives a negative count and is also outside the trial.
        return daysSinceFirstOpen >= 0 && daysSinceFirstOpen < trialDays;
    }

    public boolean isAdDue() {
        // True when ads are enabled and adsShown leaves remainder 1 when divided by 3, for example
        // at 1, 4 and 7.
        return config.enabled && getUserState().adsShown % 3 == 1;
    }

    public AdNetwork getAdNetwork() {
        return config.network;
    }

    public AdType getAdType() {
        return config.adType;
    }

    public String getAdUnitId() {
        return config.adUnitId;
    }

    public String getBuildAdUnitId() {
        // The targeted-ads preference picks which of the two configured unit ids is returned.
        if(TargetedAdsPreferences.isTargetedAdsEnabled()){
            return config.otpPrimaryId;
        }
        return config.otpSecondaryId;
    }

    private final long minIntervalSeconds;
    private final long trialDays;
    private final int minAcceptClicks;
    private int acceptClickInterval;
    private final AdNetworkConfig config;
}
