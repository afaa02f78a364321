package com.dravelin.garvifen.ads;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

import com.dravelin.garvifen.GarvifenApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import garvifen.AdDisplayPolicy;
import garvifen.AdLifecycleListener;
import garvifen.AnalyticsManager;
import garvifen.InterstitialAdListener;
import garvifen.InterstitialLifecycleListener;

/**
 * AdMob interstitial shown before a feature is accepted. An ad is loaded when the activity is
 * created and again after each one closes; InterstitialAdListener reports its events.
 */
public final class InterstitialAdMobAdManager implements AdManager {
    private final InterstitialAd interstitialAd;
    private final String adUnitId;
    /**
     * Read when the manager is constructed, so the Application's onCreate must already have run.
     */
    private final AnalyticsManager eventReporter =
            GarvifenApplication.getGarvifenApplication().getAnalyticsManager();
    /**
     * Used until show() or setLifecycleListener replaces it.
     */
    private AdLifecycleListener callback = new InterstitialLifecycleListener(this);
    /**
     * Set by every request and cleared only through setLoading; while it is set, show() requests
     * no further ad.
     */
    private boolean loading;

    public InterstitialAdMobAdManager(Context context, AdDisplayPolicy displayPolicy) {
        adUnitId = displayPolicy.getBuildAdUnitId();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new InterstitialAdListener(this, null));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        requestAd();
    }

    private void requestAd() {
        loading = true;
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void show(AdLifecycleListener listener) {
        setLifecycleListener(listener);
        if (interstitialAd.isLoaded()) {
            // This is the listener that show() has just set.
            callback.onLoadStarted();
            interstitialAd.show();
        } else {
            // No ad ready: the accept goes on without one, and another ad is requested.
            callback.onDismissed();
            if (!loading) {
                requestAd();
            }
        }
    }

    @Override
    public void setLifecycleListener(AdLifecycleListener listener) {
        callback = listener;
    }

    /**
     * An interstitial is shown at once or not at all, so there is no pending show to drop.
     */
    @Override
    public void cancel() {
    }

    /**
     * Static accessors let the garvifen listeners reach this manager's private state.
     */
    public static AdLifecycleListener getCallback(InterstitialAdMobAdManager manager) {
        return manager.callback;
    }

    public static AnalyticsManager getEventReporter(InterstitialAdMobAdManager manager) {
        return manager.eventReporter;
    }

    public static String getAdUnitId(InterstitialAdMobAdManager manager) {
        return manager.adUnitId;
    }

    public static void setLoading(InterstitialAdMobAdManager manager, boolean loading) {
        manager.loading = loading;
    }

    public static void requestNextAd(InterstitialAdMobAdManager manager) {
        manager.requestAd();
    }
}
