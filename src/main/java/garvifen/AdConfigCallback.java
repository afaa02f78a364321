/*
 * Receives the ad configuration result of a future and applies it to the main activity. onSuccess
 * casts the value and hands it to onAdConfigLoaded. That method stores the ad type, the billing
 * flag and the display policy, builds an ad manager bound to the activity lifecycle, and then
 * starts the billing connection when billing is available. Failures are only logged.
 */
package garvifen;

import com.dravelin.garvifen.MainFragmentActivity;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;

public class AdConfigCallback implements FutureCallback {
    final MainFragmentActivity activity;

    public AdConfigCallback(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object adConfig) {
        onAdConfigLoaded((AdNetworkConfig) adConfig);
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.logErrorWithStack("MainFragmentActivity", "Error getting adType and hasOtp", t);
    }

    public void onAdConfigLoaded(AdNetworkConfig adConfig) {
        // A null config throws NullPointerException before any activity state is changed.
        Preconditions.checkNotNull(adConfig);
        MainFragmentActivity.setAdType(activity, adConfig.adType);
        MainFragmentActivity.setBillingAvailable(activity, adConfig.enabled);
        MainFragmentActivity.setAdConfig(activity, new AdDisplayPolicy(adConfig));
        registerLifecycleObserver(adConfig);
        // Must run after setBillingAvailable above, because showOtpIfNeeded reads that flag.
        showOtpIfNeeded();
    }

    private void registerLifecycleObserver(AdNetworkConfig adConfig) {
        AdManagerFactory factory = new AdManagerFactory(activity);
        MainFragmentActivity.setAdManager(activity, factory.createAdManager(adConfig));
        // The manager is stored before this line reads it back, so the two statements cannot be
        // swapped.
        activity.getLifecycle().addObserver(MainFragmentActivity.getAdManagerOf(activity));
    }

    private void showOtpIfNeeded() {
        if (MainFragmentActivity.isBillingAvailable(activity)) {
            BillingManager otpHandler = MainFragmentActivity.getOtpHandlerOf(activity);
            otpHandler.startConnection();
        }
    }
}
