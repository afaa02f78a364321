/*
 * Each test starts a fresh main activity, taps the Menu action bar button and one popup item
 * through MenusAccess, and then reads the intent Robolectric recorded instead of opening another
 * app. The checks cover that intent's action, type, data, extras and grant flags. For the social
 * item they also cover how the chosen link depends on which activities the shadow package manager
 * knows.
 */
package com.dravelin.garvifen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** Feedback, rate and social page from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuLinksTest {
    private MainFragmentActivity start() {
        MainFragmentActivity activity =
                Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Runs the work that start-up posted to the main looper before a test taps the action bar.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void feedbackSendsMailWithLogAttached() throws Exception {
        MainFragmentActivity activity = start();
        MenusAccess.choose(activity, "Menu", R.id.action_item_feedback);

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // The text must end in exactly 16 uppercase hex digits. For example, # followed by
        // 0123456789ABCDEF matches, but a lowercase or 15-digit id does not.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).matches("Garvifen feedback #[0-9A-F]{16}"));
        Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dravelin.garvifen.fileprovider", log.getAuthority());
        // Without the read grant, the receiving mail app could not open a content URI served under
        // the app's FileProvider authority.
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The attachment is the log file the app wrote.
        assertNotNull(activity.getContentResolver().openInputStream(log));
    }

    @Test
    public void rateOpensStorePage() {
        MainFragmentActivity activity = start();
        MenusAccess.choose(activity, "Menu", R.id.action_item_rate);

        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store page is addressed by the app's own package id in the market scheme.
        assertEquals(Uri.parse("market://details?id=com.dravelin.garvifen"), market.getData());
    }

    @Test
    public void socialPageOpensAppLinkOrWebFallback() {
        MainFragmentActivity activity = start();
        MenusAccess.choose(activity, "Menu", R.id.action_item_facebook);
        // With no activity registered for the profile scheme, the item falls back to an http web
        // page.
        assertEquals("http", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // With an app that takes the profile link, the link goes to it.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        android.content.ComponentName profile =
                new android.content.ComponentName("com.example.social", "com.example.social.Profile");
        pm.addActivityIfNotPresent(profile);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("fb");
        // The filter takes VIEW intents in the default category with the fb scheme, so the app
        // link now resolves to the added activity.
        pm.addIntentFilterForActivity(profile, filter);
        MenusAccess.choose(activity, "Menu", R.id.action_item_facebook);
        // Each choose records one more started activity and getNextStartedActivity consumes one,
        // so this reads only the second launch.
        assertEquals("fb", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }
}
