package com.dravelin.garvifen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v14.preference.SwitchPreference;

import garvifen.SettingsFragment;
import garvifen.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** "Share usage data" in Settings: the attribution tracker starts only while it is on. */
@RunWith(RobolectricTestRunner.class)
public class UsageDataSwitchTest {
    /** The application that the tracker was last attached to (the tracker's own field). */
    private static Object trackerApplication() throws Exception {
        // Reads the private field "application" by reflection, so renaming that field breaks these
        // tests with NoSuchFieldException.
        java.lang.reflect.Field application = Tracker.class.getDeclaredField("application");
        application.setAccessible(true);
        return application.get(Tracker.getInstance());
    }

    /** On until switched off: the tracker starts with the app. */
    @Test
    public void trackerStartsWhileUsageDataShared() throws Exception {
        // With the default config the preference is unset, and the tracker is attached to this
        // run's application.
        assertSame(RuntimeEnvironment.getApplication(), trackerApplication());
    }

    /** The app as it starts again after "Share usage data" was switched off. */
    public static class UsageDataOffApplication extends GarvifenApplication {
        @Override
        public void onCreate() {
            // Written with commit() before super.onCreate(), so the application already sees the
            // switch off when it starts.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean(getString(R.string.preference_tracking_key), false).commit();
            super.onCreate();
        }
    }

    /** Switched off, the tracker does not start; switched on again in Settings, it does. */
    @Test
    @Config(application = UsageDataOffApplication.class)
    public void trackerWaitsForUsageDataSwitchedOn() throws Exception {
        // Compared with this run's application, not with null: only being attached to it counts as
        // started.
        assertNotSame(RuntimeEnvironment.getApplication(), trackerApplication());
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        MenusAccess.choose(main, "Menu", R.id.action_item_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        SwitchPreference usageData = (SwitchPreference) fragment.findPreference(
                settings.getString(R.string.preference_tracking_key));
        // One click switches it on with no confirming dialog, since only switching off asks first.
        usageData.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(usageData.isChecked());
        assertSame(RuntimeEnvironment.getApplication(), trackerApplication());
    }
}
