package garvifen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.Purchase;
import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.R;
import com.dravelin.garvifen.ads.AdNetwork;
import com.dravelin.garvifen.ads.AdType;
import com.dravelin.garvifen.license.LicenseCheckResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rules: when an ad is due, how licence results rank and answer, the purchase listener's branches. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRulesTest {

    /**
     * Rewarded, billing on, with the given interval in seconds and accept clicks between ads.
     */
    private static AdDisplayPolicy policy(long intervalSeconds, int clicksBetweenAds) {
        return new AdDisplayPolicy(new AdNetworkConfig(AdType.REWARDED, true, intervalSeconds,
                clicksBetweenAds, AdNetwork.AD_MOB, "unit", "primary", "secondary"));
    }

    /**
     * Accept clicks reach the policy as click events posted to Logger.
     */
    private static void acceptClick() {
        Logger.post(new ClickEvent("Accept"));
    }

    @Test
    public void adPolicy_intervalThenAcceptClicks_noTrial() {
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        // An interval of 3600 seconds, one hour, so the click rule decides within it.
        AdDisplayPolicy byClicks = policy(3600, 3);
        AdDisplayPolicy byTimeOnly = policy(3600, 0);

        // The trial lasts 0 days: a user who opened the app just now is outside it, and with no
        // ad shown yet the interval has long elapsed.
        assertFalse(byClicks.isInTrialPeriod());
        assertTrue(byClicks.shouldShowAd());

        // Logging an ad shown now restarts both the interval and the click count.
        Logger.post(new AdShownUsageEvent(new Date()));
        // Within the interval: no ad until 3 accept clicks since the last one.
        assertFalse(byClicks.shouldShowAd());
        acceptClick();
        acceptClick();
        assertFalse(byClicks.shouldShowAd());
        acceptClick();
        // The third accept click since the last ad makes one due.
        assertTrue(byClicks.shouldShowAd());
        // 0 clicks between ads turns the click rule off.
        assertFalse(byTimeOnly.shouldShowAd());

        // An ad counts as due on the 1st, 4th, 7th... shown, and only when the config is enabled.
        assertTrue(byClicks.isAdDue());
        // The NONE config is never due.
        assertFalse(new AdDisplayPolicy(AdNetworkConfig.NONE).isAdDue());
    }

    @Test
    public void licenceResolver_ordersAndAnswers() {
        LicenseResultResolver resolver = new LicenseResultResolver();
        // Severity as shown: ERROR above RETRY and ALLOW, DONT_ALLOW above ERROR, INTEGRITY above
        // UNSUPPORTED and ALLOW.
        assertEquals(LicenseCheckResult.ERROR, resolver.mostSevere(Arrays.asList(
                LicenseCheckResult.ALLOW, LicenseCheckResult.ERROR, LicenseCheckResult.RETRY)));
        assertEquals(LicenseCheckResult.DONT_ALLOW, resolver.mostSevere(Arrays.asList(
                LicenseCheckResult.DONT_ALLOW, LicenseCheckResult.ERROR)));
        assertEquals(LicenseCheckResult.INTEGRITY, resolver.mostSevere(Arrays.asList(
                LicenseCheckResult.INTEGRITY, LicenseCheckResult.UNSUPPORTED, LicenseCheckResult.ALLOW)));

        EnumSet<LicenseCheckResult> rejected = EnumSet.of(LicenseCheckResult.DONT_ALLOW,
                LicenseCheckResult.UNSUPPORTED, LicenseCheckResult.INTEGRITY);
        EnumSet<LicenseCheckResult> fatal = EnumSet.of(LicenseCheckResult.UNSUPPORTED,
                LicenseCheckResult.INTEGRITY);
        // Every constant is checked, so a new result must fit these rules: only ALLOW is allowed,
        // rejected and blocked are the same set, fatal is UNSUPPORTED and INTEGRITY, and a message
        // id other than -1 exists exactly for rejected results.
        for (LicenseCheckResult result : LicenseCheckResult.values()) {
            assertEquals(result.name(), result == LicenseCheckResult.ALLOW, resolver.isAllowed(result));
            assertEquals(result.name(), rejected.contains(result), resolver.isRejected(result));
            assertEquals(result.name(), rejected.contains(result), resolver.isBlocked(result));
            assertEquals(result.name(), fatal.contains(result), resolver.isFatal(result));
            assertEquals(result.name(), rejected.contains(result), resolver.getMessageResId(result) != -1);
        }
        assertEquals(R.string.license_dont_allow_msg, resolver.getMessageResId(LicenseCheckResult.DONT_ALLOW));
    }

    @Test
    public void purchaseListener_branches() throws Exception {
        MainFragmentActivity activity =
                Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Runs the startup work posted by setup before the listener is used.
        shadowOf(getMainLooper()).idle();
        PremiumPurchaseListener listener = new PremiumPurchaseListener(activity);
        Purchase premium = new Purchase(
                "{\"productId\":\"premium\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"t\"}", "");

        // Without a user id an error is only logged, even "already owned".
        UserProperties.clear();
        listener.onPurchaseError(7);
        assertFalse(UserPremiumState.isPremium(activity));

        // With the paywall open (it makes a user id), other errors go to the paywall...
        MainFragmentActivity.forwardOpenOtp(activity, true);
        shadowOf(getMainLooper()).idle();
        PaywallFragment paywall = MainFragmentActivity.getPaywallFragment(activity);
        // Code 4 is answered with the item-unavailable toast and leaves the user unpaid.
        listener.onPurchaseError(4);
        assertEquals(activity.getString(R.string.otp_item_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(UserPremiumState.isPremium(activity));
        // ... and "already owned" (7) makes the user premium.
        listener.onPurchaseError(7);
        assertTrue(UserPremiumState.isPremium(activity));

        // A purchase update: only a list with a premium SKU keeps the user premium.
        listener.onPurchasesUpdated(Collections.emptyList());
        assertFalse(UserPremiumState.isPremium(activity));
        listener.onPurchasesUpdated(Collections.singletonList(premium));
        assertTrue(UserPremiumState.isPremium(activity));
        // A premium update also ends the paywall's pending purchase.
        assertFalse(paywall.isPurchasePending());

        // Setup failures: 2 only toasts, 3 also switches billing off; a trial silences the toasts.
        ShadowToast.reset();
        // Code 3 during a trial shows no toast but turns billing off and swaps in
        // NoOpBillingManager.
        listener.onSetupFailed(3, true);
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(MainFragmentActivity.isBillingAvailable(activity));
        assertTrue(MainFragmentActivity.getOtpHandlerOf(activity) instanceof NoOpBillingManager);
        // Code 2 outside a trial only shows the toast.
        listener.onSetupFailed(2, false);
        assertEquals(activity.getString(R.string.error_google_play_service_unavailable),
                ShadowToast.getTextOfLatestToast());
    }
}
