package garvifen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dravelin.garvifen.Feature;
import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.R;
import com.dravelin.garvifen.ads.AdNetwork;
import com.dravelin.garvifen.ads.AdType;
import com.dravelin.garvifen.license.LicenseCheckResult;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Purchases and ads: Apply when the paywall or the reward screen is due; the licence dialog; the ads opt-in. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest extends FeatureHarness {

    /** An interstitial is due but none is available: the feature is applied without one. */
    @Test
    public void interstitialDueWithoutAd_appliesFeature() throws Exception {
        // No interstitial can be shown, so the apply goes ahead; canUndo shows the edit reached
        // the session.
        receiveConfig(AdType.INTERSTITIAL, false);
        openCropAndApply();
        assertNull(feature());
        assertTrue(sessions.getSession().canUndo());
    }

    /** The ads opt-in dialog is asked at the first start; the answer is stored and not asked again. */
    @Test
    public void adsOptIn_askedOnceAndStored() throws Exception {
        // The opt-in is the first dialog shown while the harness starts the activity.
        android.app.Dialog ask = ShadowDialog.getShownDialogs().get(0);
        assertFalse(TargetedAdsPreferences.isTargetedAdsEnabled());
        ask.findViewById(R.id.ads_opt_in_agree).performClick();
        assertFalse(ask.isShowing());
        assertTrue(TargetedAdsPreferences.isTargetedAdsEnabled());
        // A second start asks nothing new: the shown dialogs are still only the one.
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Test purchases are set through a static call, so they are cleared after each test to keep a
     * premium purchase from carrying into the next.
     */
    @After
    public void resetPurchases() {
        BillingClient.setPurchasesForTest(Collections.emptyList());
    }

    /** The config as the app receives it: rewarded AdMob ads, interval 0 so an ad is always due. */
    private void receiveConfig(boolean billing) throws Exception {
        receiveConfig(AdType.REWARDED, billing);
    }

    private void receiveConfig(AdType adType, boolean billing) throws Exception {
        // Arguments: ad type, billing, interval, clicks between ads, network, ad unit and the
        // primary and secondary values.
        new AdConfigCallback(activity).onAdConfigLoaded(new AdNetworkConfig(adType, billing,
                0, 0, AdNetwork.AD_MOB, "ca-app-pub-test/unit", "primary", "secondary"));
        settle();
    }

    private void openCropAndApply() throws Exception {
        // Crop's help is marked as seen through a fresh instance's featureName, so no help page
        // comes up before the accept menu item is clicked.
        activity.getSharedPreferences("Help", Context.MODE_PRIVATE).edit().putBoolean(
                FeatureRegistry.getFeatureClasses().get(Feature.CROP).newInstance().featureName, true).commit();
        activity.onFeatureSelected(Feature.CROP);
        settle();
        // The accept menu item is clicked only once the feature is on screen.
        awaitShown(feature());
        shadowOf(activity).clickMenuItem(R.id.action_accept);
        settle();
    }

    private void clickOn(android.support.v4.app.Fragment fragment, int id) throws Exception {
        fragment.getView().findViewById(id).performClick();
        settle();
    }

    @Test
    public void applyShowsPaywall_buyUnpaid() throws Exception {
        receiveConfig(true);
        openCropAndApply();
        PaywallFragment paywall = MainFragmentActivity.getPaywallFragment(activity);
        assertNotNull(paywall);
        // While the paywall is open, the apply is held back and the session has nothing to undo.
        assertFalse(sessions.getSession().canUndo());

        // The stand-in ends the purchase flow without a purchase: nothing applied, not premium.
        clickOn(paywall, R.id.buy_button);
        assertFalse(UserPremiumState.isPremium(activity));
        assertNotNull(feature());
        assertFalse(sessions.getSession().canUndo());

        // Back on the paywall declines the request: the paywall closes, the feature stays open
        // and unapplied, and the accept cycle is back at its start.
        activity.onBackPressed();
        settle();
        assertNull(MainFragmentActivity.getPaywallFragment(activity));
        assertNotNull(feature());
        assertFalse(sessions.getSession().canUndo());
        assertEquals(FeatureAcceptState.INIT, GarvifenApplication.getGarvifenApplication()
                .getBillingViewModel().getState().getValue());

    }

    @Test
    public void withoutBilling_applyShowsRewardScreen_noAdAvailable() throws Exception {
        receiveConfig(false);
        openCropAndApply();
        // Without billing, the reward screen takes the workspace container in place of the
        // feature.
        RewardFragment reward = (RewardFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.workspace_container);
        assertNotNull(reward);

        // The AdMob stand-in has no ad to fill: the user is told, and nothing is applied.
        clickOn(reward, R.id.play_button);
        // The ad request answers asynchronously: up to 50 polls of 100 ms, about 5 seconds, for
        // the toast.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            settle();
        }
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(sessions.getSession().canUndo());

        // Home and back: the feature puts its toolbar back in the bar.
        controller.pause().stop();
        controller.restart().start().resume();
        settle();
        // After the restart the feature's content view is back inside the workspace's scroll view.
        assertSame(activity.getWorkspace().getScrollView(), feature().getContentView().getParent());
    }

    @Test
    public void licenceDialog_rejectedStaysOpen_fatalFinishes() throws Exception {
        // DONT_ALLOW is rejected but not fatal: its dialog's positive button leaves the activity
        // running.
        new LicenseCheckCallback2(activity).onSuccess(LicenseCheckResult.DONT_ALLOW);
        // Runs the posted work that shows the dialog.
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // The fatal result is checked on a second activity, whose finishing is then asserted.
        MainFragmentActivity other = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        new LicenseCheckCallback2(other).onSuccess(LicenseCheckResult.INTEGRITY);
        shadowOf(getMainLooper()).idle();
        AlertDialog fatal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(fatal.isShowing());
        fatal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    /** A premium purchase (given by the test itself) found by the paywall's restore applies the feature. */
    @Test
    public void applyShowsPaywall_paidAppliesFeature() throws Exception {
        receiveConfig(true);
        openCropAndApply();
        PaywallFragment paywall = MainFragmentActivity.getPaywallFragment(activity);
        assertNotNull(paywall);
        // A purchase whose productId is "premium", with an empty signature.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase(
                "{\"productId\":\"premium\",\"orderId\":\"o1\",\"purchaseToken\":\"t1\"}", "")));
        // Restore reads the purchases set just above and applies the held-back feature.
        clickOn(paywall, R.id.restore_button);
        assertTrue(UserPremiumState.isPremium(activity));
        assertNull(feature());
        assertTrue(sessions.getSession().canUndo());
    }

    @After
    public void forgetPurchases() {
        BillingClient.setPurchasesForTest(Collections.emptyList());
    }
}
