/*
 * Drives the restore item of the Menu popup against BillingClient, whose purchases each test sets
 * through setPurchasesForTest, and checks the latest toast text and UserPremiumState. The purchase
 * list is set through a static call, so it is reset to empty after each test to keep one test's
 * purchases out of the next. Each restore drains the main looper before anything is read.
 */
package com.dravelin.garvifen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import garvifen.UserPremiumState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Restore purchases from the main menu, against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RestorePurchasesTest {

    @After
    public void resetPurchases() {
        BillingClient.setPurchasesForTest(Collections.emptyList());
    }

    private static void restore(MainFragmentActivity activity) {
        MenusAccess.choose(activity, "Menu", R.id.action_item_restore);
        // Draining the main looper puts the restore's toast and premium state in place before the
        // caller checks them.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void restoreFindsNothingUnpaid_thenRestoresGivenPremium() throws Exception {
        MainFragmentActivity activity =
                Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        // The stand-in answers as for a user who paid nothing.
        restore(activity);
        // Both the toast text and the premium flag are compared with the app's own string
        // resources and state, not with literal text.
        assertEquals(activity.getString(R.string.otp_restore_no_subscription),
                ShadowToast.getTextOfLatestToast());
        assertFalse(UserPremiumState.isPremium(activity));

        // A premium purchase the test itself gives is found and makes the user premium.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase(
                "{\"productId\":\"premium\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"t\"}", "")));
        restore(activity);
        assertEquals(activity.getString(R.string.otp_restore_success),
                ShadowToast.getTextOfLatestToast());
        assertTrue(UserPremiumState.isPremium(activity));
    }

    @Test
    public void restoreWithAnotherSkuOnly_isNotPremium() throws Exception {
        MainFragmentActivity activity =
                Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Premium is set true beforehand, so the test shows that restore also clears it when no
        // premium product is among the purchases.
        UserPremiumState.setPremium(true, activity);

        // A purchase is found, but not of premium: restored, and the user is not premium.
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase(
                "{\"productId\":\"stickers\",\"orderId\":\"GPA.3\",\"purchaseToken\":\"s\"}", "")));
        restore(activity);
        // Finding any purchase counts as a successful restore toast, whatever its product.
        assertEquals(activity.getString(R.string.otp_restore_success),
                ShadowToast.getTextOfLatestToast());
        assertFalse(UserPremiumState.isPremium(activity));
    }
}
