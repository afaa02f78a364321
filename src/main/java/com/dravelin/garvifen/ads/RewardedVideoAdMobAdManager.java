/*
 * Plays AdMob rewarded videos and turns the SDK's events into AdLifecycleListener calls. An ad is
 * preloaded when the activity is created and again after each one closes, and the activity's
 * resume, pause and destroy are passed to the SDK. show() plays a loaded ad at once; otherwise it
 * sets waitingToShow, starts a RewardedAdTimeout and requests a load, and the load or load-failure
 * callback ends the wait. The outcome is reported on close: completed, set when the video reaches
 * its end, picks onCompleted over onFailed.
 */
package com.dravelin.garvifen.ads;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import garvifen.AdDisplayPolicy;
import garvifen.AdLifecycleListener;
import garvifen.RewardedAdTimeout;
import garvifen.RewardedLifecycleListener;

/**
 * AdMob rewarded video that unlocks a feature. show() waits up to LOAD_TIMEOUT_MS for an ad;
 * RewardedAdTimeout then reports a load failure.
 */
public final class RewardedVideoAdMobAdManager implements AdManager {
    /**
     * How long show() waits for a load when no ad is ready: ten seconds.
     */
    private static final long LOAD_TIMEOUT_MS = 10000;

    private final Context context;
    private final String adUnitId;
    private final RewardedVideoAd rewardedVideoAd;
    private final RewardedVideoAdListener adListener = new VideoListener();
    /**
     * Replaced by the listener passed to show(), so each show's outcome goes to the caller that
     * asked for it.
     */
    private AdLifecycleListener callback = new RewardedLifecycleListener(this);
    private RewardedAdTimeout timeout;
    /**
     * True only between a show() that found no ad ready and the load, load failure or cancel()
     * that ends the wait.
     */
    private boolean waitingToShow;
    /**
     * Set when a video plays to its end, then read and cleared when it closes.
     */
    private boolean completed;

    public RewardedVideoAdMobAdManager(Context context, AdDisplayPolicy displayPolicy) {
        this.context = context;
        adUnitId = displayPolicy.getBuildAdUnitId();
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(adListener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        loadAd();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        rewardedVideoAd.resume(context);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        rewardedVideoAd.pause(context);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Ends any pending wait and its timer before the SDK object is destroyed, so a late load
        // callback finds waitingToShow false and shows nothing.
        cancel();
        rewardedVideoAd.destroy(context);
    }

    private void loadAd() {
        rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
    }

    @Override
    public void show(AdLifecycleListener listener) {
        setLifecycleListener(listener);
        if (rewardedVideoAd.isLoaded()) {
            callback.onLoadStarted();
            rewardedVideoAd.show();
            return;
        }
        // Shown once it has loaded, unless the timeout comes first.
        cancel();
        // cancel() just above dropped any earlier wait, so repeated show() calls keep a single
        // timer running.
        waitingToShow = true;
        timeout = new RewardedAdTimeout(this, LOAD_TIMEOUT_MS, LOAD_TIMEOUT_MS, context);
        timeout.start();
        loadAd();
    }

    @Override
    public void setLifecycleListener(AdLifecycleListener listener) {
        callback = listener;
    }

    @Override
    public void cancel() {
        waitingToShow = false;
        if (timeout != null) {
            timeout.cancel();
            timeout = null;
        }
    }

    public static RewardedVideoAd getRewardedVideoAd(RewardedVideoAdMobAdManager manager) {
        return manager.rewardedVideoAd;
    }

    public static RewardedVideoAdListener getAdListener(RewardedVideoAdMobAdManager manager) {
        return manager.adListener;
    }

    private final class VideoListener implements RewardedVideoAdListener {
        @Override
        public void onRewardedVideoAdLoaded() {
            // A load that finishes while nobody waits stays ready for the next show().
            if (waitingToShow) {
                cancel();
                callback.onLoadStarted();
                rewardedVideoAd.show();
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            // The video was watched to the end: the reward is earned.
            completed = true;
            callback.onShown();
        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (completed) {
                // Example: a video watched to its end and then closed gives onShown, then
                // onCompleted; one closed early gives onFailed only.
                callback.onCompleted();
            } else {
                callback.onFailed();
            }
            // Reset for the next video, then the next ad is preloaded so a later show() can play
            // it at once.
            completed = false;
            loadAd();
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // As for the AdMob interstitial, a failed load is reported as onClicked.
            if (waitingToShow) {
                // The wait ends before the failure is reported, so the timer is stopped rather
                // than left running.
                cancel();
                callback.onClicked();
            }
        }
    }
}
