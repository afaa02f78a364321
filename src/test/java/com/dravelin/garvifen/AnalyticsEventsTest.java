package com.dravelin.garvifen;

import static com.dravelin.garvifen.PhotoInTest.waitFor;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 41: analytics events of a user's actions are kept by the replacement client. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {
    /** Counts the kept events with this name (AloomaClient's file). */
    static int kept(String event) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "analytics_events.jsonl");
        if (!f.exists()) return 0;
        int n = 0;
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            if (event.equals(new JSONObject(line).getString("event"))) n++;
        }
        return n;
    }

    static boolean keptSoon(String event, int count) throws Exception {
        return waitFor(() -> {
            try {
                return kept(event) == count;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void importAndFeatureEventsAreKept() throws Exception {
        // The user has agreed to share usage analytics (the Analytics switch in Settings is on).
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.optout_analytics_pref_key), true)
                .commit();
        MainFragmentActivity activity =
                Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        MainScreenTest.importPhoto(activity);
        MainScreenTest.applyFilters(activity);
        assertTrue("app_foreground", keptSoon("app_foreground", 1));
        assertTrue("image_imported", keptSoon("image_imported", 1));
        assertTrue("feature_started", keptSoon("feature_started", 1));
    }
}
