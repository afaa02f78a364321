/*
 * Lifecycle listener bound to an interstitial AdMob manager. It forwards each of the six callbacks
 * to the matching AdLifecycleNotifier hook, passing itself. Because those hooks have empty bodies,
 * none of these callbacks has any effect.
 */
package garvifen;

import com.dravelin.garvifen.ads.InterstitialAdMobAdManager;

public class InterstitialLifecycleListener implements AdLifecycleListener {
    final InterstitialAdMobAdManager adManager;

    public InterstitialLifecycleListener(InterstitialAdMobAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onLoadStarted() {
        AdLifecycleNotifier.notifyLoadStarted(this);
    }

    @Override
    public void onShown() {
        AdLifecycleNotifier.notifyShown(this);
    }

    @Override
    public void onDismissed() {
        AdLifecycleNotifier.notifyDismissed(this);
    }

    @Override
    public void onFailed() {
        AdLifecycleNotifier.notifyFailed(this);
    }

    @Override
    public void onClicked() {
        AdLifecycleNotifier.notifyClicked(this);
    }

    @Override
    public void onCompleted() {
        AdLifecycleNotifier.notifyCompleted(this);
    }
}
