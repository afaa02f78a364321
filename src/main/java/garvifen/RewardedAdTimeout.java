/*
 * Countdown that abandons a rewarded AdMob load when it finishes. Its ticks do nothing. On finish,
 * the manager's rewarded video ad is destroyed, given the manager's listener again and resumed,
 * and that listener is then told the load failed with code 0.
 */
package garvifen;

import android.content.Context;
import android.os.CountDownTimer;

import com.dravelin.garvifen.ads.RewardedVideoAdMobAdManager;

public class RewardedAdTimeout extends CountDownTimer {
    final RewardedVideoAdMobAdManager adManager;
    final Context context;

    public RewardedAdTimeout(RewardedVideoAdMobAdManager adManager, long millisInFuture, long countDownInterval, Context context) {
        // millisInFuture sets how long to wait before onFinish; countDownInterval only paces
        // onTick, whose body is empty.
        super(millisInFuture, countDownInterval);
        this.adManager = adManager;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        RewardedVideoAdMobAdManager.getRewardedVideoAd(adManager).destroy(context);
        RewardedVideoAdMobAdManager.getRewardedVideoAd(adManager).setRewardedVideoAdListener(RewardedVideoAdMobAdManager.getAdListener(adManager));
        RewardedVideoAdMobAdManager.getRewardedVideoAd(adManager).resume(context);

        RewardedVideoAdMobAdManager.getAdListener(adManager).onRewardedVideoAdFailedToLoad(0);
    }
}
