package com.dravelin.garvifen.ads;

import garvifen.AdLifecycleListener;

/**
 * Used when no ad network is configured: every call does nothing.
 */
public final class NullAdManager implements AdManager {
    @Override
    public void show(AdLifecycleListener listener) {
    }

    @Override
    public void setLifecycleListener(AdLifecycleListener listener) {
    }

    @Override
    public void cancel() {
    }
}
