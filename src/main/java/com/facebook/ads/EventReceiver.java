/*
 * Routes one interstitial ad's lifecycle broadcasts to its listeners: post registers with the
 * app-local LocalBroadcastManager for four actions, each a prefix, a colon and the ad's uniqueId,
 * so only this ad's events arrive; onReceive maps the prefix to an adListener or impListener
 * callback; unregister detaches.
 */
package com.facebook.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import android.support.v4.content.LocalBroadcastManager;

class EventReceiver extends BroadcastReceiver {
    /**
     * Listeners are read from the ad on each event, so ones set after registration still get
     * called.
     */
    final InterstitialAd ad;

    EventReceiver(InterstitialAd interstitialAd) {
        this.ad = interstitialAd;
    }

    public void post() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(new StringBuilder().append("com.facebook.ads.interstitial.displayed:").append(this.ad.uniqueId).toString());
        intentFilter.addAction(new StringBuilder().append("com.facebook.ads.interstitial.dismissed:").append(this.ad.uniqueId).toString());
        intentFilter.addAction(new StringBuilder().append("com.facebook.ads.interstitial.clicked:").append(this.ad.uniqueId).toString());
        intentFilter.addAction(new StringBuilder().append("com.facebook.ads.interstitial.impression.logged:").append(this.ad.uniqueId).toString());
        // The action names are fixed at this point, so a later change of uniqueId is not picked
        // up.
        LocalBroadcastManager.getInstance(this.ad.context).registerReceiver(this, intentFilter);
    }

    public void unregister() {
        try {
            // Any exception raised here is discarded, so callers never see a failure.
            LocalBroadcastManager.getInstance(this.ad.context).unregisterReceiver(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions carry the ad's unique id after a colon; only the prefix is compared.
        String str = intent.getAction().split(":")[0];
        // With adListener null, clicked, dismissed and displayed events are dropped; impression
        // events still reach the last branch, which checks impListener itself.
        if (this.ad.adListener != null || str.equals("com.facebook.ads.interstitial.impression.logged")) {
            if ("com.facebook.ads.interstitial.clicked".equals(str)) {
                this.ad.adListener.onAdClicked(this.ad);
            } else if ("com.facebook.ads.interstitial.dismissed".equals(str)) {
                this.ad.adListener.onInterstitialDismissed(this.ad);
            } else if ("com.facebook.ads.interstitial.displayed".equals(str)) {
                this.ad.adListener.onInterstitialDisplayed(this.ad);
            } else if ("com.facebook.ads.interstitial.impression.logged".equals(str) && this.ad.impListener != null) {
                this.ad.impListener.onLoggingImpression(this.ad);
            }
        }
    }
}
