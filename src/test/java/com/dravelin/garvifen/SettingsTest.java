/*
 * Drives the settings screen the way a user reaches it. openSettings starts the main activity,
 * picks the settings item from its menu, checks the started intent, builds SettingsActivity from
 * it and finds the SettingsFragment in the content container; both tests call it first, because
 * the fields stay null until it runs. One test changes save quality through the list dialog,
 * resets the tutorial flags and opens the licences. The other checks that each opt-out switch asks
 * for confirmation before turning off but turns back on without asking.
 */
package com.dravelin.garvifen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v14.preference.SwitchPreference;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.widget.ListView;
import android.widget.TextView;
import garvifen.SettingsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingsActivity settings;
    private SettingsFragment fragment;

    private void openSettings() {
        MainFragmentActivity main =
                Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        MenusAccess.choose(main, "Menu", R.id.action_item_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        fragment = (SettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    /**
     * Preferences are looked up by the string resource that holds their key, not by literal key
     * text.
     */
    private Preference pref(int keyId) {
        return fragment.findPreference(settings.getString(keyId));
    }

    @Test
    public void saveQualityAndResetAndLicences() {
        openSettings();
        ListPreference quality = (ListPreference) pref(R.string.save_quality_key);
        quality.performClick();
        shadowOf(getMainLooper()).idle();
        // The list preference shows its choices in a DialogFragment added under the support
        // preference library's fixed tag, so the test finds it by that tag.
        DialogFragment dialog = (DialogFragment) fragment.getFragmentManager()
                .findFragmentByTag("android.support.v14.preference.PreferenceFragment.DIALOG");
        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        // Clicks the third entry (position 2, id 2), whose stored value the test expects to be
        // "JPEG 75".
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(getMainLooper()).idle();
        assertEquals("JPEG 75", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString("save_quality", null));

        // Seeds one entry in each help-related file so the reset has something to clear; empty
        // files would pass the isEmpty checks even if the reset did nothing.
        settings.getSharedPreferences("Help", Context.MODE_PRIVATE).edit().putBoolean("CROP", true).commit();
        settings.getSharedPreferences("BalloonTips", Context.MODE_PRIVATE).edit().putBoolean("tip", true).commit();
        pref(R.string.preference_reset_tutorials_key).performClick();
        assertEquals(settings.getString(R.string.preference_tutorial_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.getSharedPreferences("Help", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(settings.getSharedPreferences("BalloonTips", Context.MODE_PRIVATE).getAll().isEmpty());

        pref(R.string.preference_licenses_key).performClick();
        shadowOf(getMainLooper()).idle();
        TextView text = settings.findViewById(R.id.text);
        assertTrue(text.getText().toString().startsWith("Garvifen uses the following open source software."));
    }

    @Test
    public void optOutsAskBeforeSwitchingOff() {
        openSettings();
        for (int key : new int[] {R.string.preference_tracking_key, R.string.optout_analytics_pref_key}) {
            SwitchPreference optOut = (SwitchPreference) pref(key);
            assertTrue(optOut.isChecked());

            // The first tap only opens a confirmation dialog: the switch stays checked while it
            // shows and after the negative button.
            optOut.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(optOut.isChecked());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(optOut.isChecked());

            optOut.performClick();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertFalse(optOut.isChecked());
            // The default passed here is true, so the check passes only if false was really stored
            // under the key.
            assertFalse(PreferenceManager.getDefaultSharedPreferences(settings)
                    .getBoolean(settings.getString(key), true));

            // Switching on again needs no dialog.
            optOut.performClick();
            assertTrue(optOut.isChecked());
        }
    }
}
