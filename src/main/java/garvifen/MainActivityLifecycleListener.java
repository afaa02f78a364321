/*
 * Reacts to ad lifecycle events for the main activity. When an ad is shown it may call
 * forwardOpenOtp, and completion, failure and dismissal each tell the billing view model that ad
 * state changed.
 */
package garvifen;

import com.dravelin.garvifen.MainFragmentActivity;

public class MainActivityLifecycleListener implements AdLifecycleListener {
    final MainFragmentActivity activity;

    public MainActivityLifecycleListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShown() {
        AdDisplayPolicy adConfig = MainFragmentActivity.getAdConfigOf(activity);
        // Both must hold: the display policy says an ad is due and the user is not premium;
        // otherwise showing an ad triggers nothing here.
        if (adConfig.isAdDue() && !UserPremiumState.isPremium(activity)) {
            MainFragmentActivity.forwardOpenOtp(activity, false);
        }
    }

    @Override
    public void onCompleted() {
        MainFragmentActivity.peekBillingViewModel(activity).notifyAdStateChanged();
    }

    @Override
    public void onFailed() {
        MainFragmentActivity.peekBillingViewModel(activity).notifyAdStateChanged();
    }

    @Override
    public void onDismissed() {
        MainFragmentActivity.peekBillingViewModel(activity).notifyAdStateChanged();
    }

    @Override
    public void onLoadStarted() {
        // Load start and click are left to AdLifecycleNotifier.
        AdLifecycleNotifier.notifyLoadStarted(this);
    }

    @Override
    public void onClicked() {
        AdLifecycleNotifier.notifyClicked(this);
    }
}
