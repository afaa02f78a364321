package com.dravelin.garvifen.ads;

import android.arch.lifecycle.LifecycleObserver;

import garvifen.AdLifecycleListener;

/**
 * Shows ads of one network. Registered as an observer of the activity's lifecycle, so
 * implementations can load and release ads with {@code @OnLifecycleEvent} methods.
 */
public interface AdManager extends LifecycleObserver {
    /**
     * Shows an ad, or waits for one to load; the outcome goes to the listener.
     */
    void show(AdLifecycleListener listener);

    /**
     * Replaces the listener that gets the outcome of the current or next show.
     */
    void setLifecycleListener(AdLifecycleListener listener);

    /**
     * Drops a pending show.
     */
    void cancel();
}
