/*
 * Runs an end-to-end Robolectric check that opting out of analytics in Settings stops new events
 * from being kept. The analytics preference is set on and a photo import is kept as the baseline.
 * Settings is then opened from the main menu, the switch is turned off through its confirm dialog,
 * and a later feature use must keep nothing new.
 */
package com.dravelin.garvifen;

import static android.os.Looper.getMainLooper;
import static com.dravelin.garvifen.AnalyticsEventsTest.kept;
import static com.dravelin.garvifen.AnalyticsEventsTest.keptSoon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.app.AlertDialog;

import garvifen.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Analytics opt-out (consent) in Settings: after opting out, no new usage event is kept. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConsentTest {
    @Test
    public void optingOutStopsKeepingEvents() throws Exception {
        String key = RuntimeEnvironment.getApplication().getString(R.string.optout_analytics_pref_key);
        // The switch starts on so the import is kept; commit writes synchronously, so the value is
        // in place before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(key, true).commit();
        MainFragmentActivity main =
                Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        MainScreenTest.importPhoto(main);
        // One kept import event is the baseline that the last assertion compares against.
        assertTrue(keptSoon("image_imported", 1));

        MenusAccess.choose(main, "Menu", R.id.action_item_settings);
        // The menu choice only records the Settings intent, so the test builds SettingsActivity
        // from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Idling the main looper lets the pending fragment work finish before the fragment is
        // looked up.
        shadowOf(getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        SwitchPreference analytics = (SwitchPreference) fragment.findPreference(key);
        analytics.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(analytics.isChecked());

        MainScreenTest.applyFilters(main);
        // keptSoon returns false when the count never reaches 1 within the wait, so no
        // feature_started event was kept.
        assertFalse("no event after opting out", keptSoon("feature_started", 1));
        // Opting out leaves the earlier import event in the file, and no second import event
        // appears.
        assertEquals(1, kept("image_imported"));
    }
}
