package com.dravelin.garvifen;

import static com.dravelin.garvifen.PhotoInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** Analytics events of a user's actions are kept in AloomaClient's file. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {
    /** Counts the kept events with this name (AloomaClient's file). */
    static int kept(String event) throws Exception {
        // Only events whose "event" field equals the name count; other kinds of event in the same
        // file are skipped.
        return keptEvents(event).size();
    }

    /** The kept events with this name, oldest first. */
    static List<JSONObject> keptEvents(String event) throws Exception {
        // The file holds one JSON object per line, in the app's files folder.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "analytics_events.jsonl");
        List<JSONObject> events = new ArrayList<>();
        // Before the first event is written there is no file; that reads as zero events, not an
        // error.
        if (!f.exists()) return events;
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            // A line that is not JSON, or has no "event" field, throws a JSONException and fails
            // the test.
            if (event.equals(new JSONObject(line).getString("event"))) events.add(new JSONObject(line));
        }
        return events;
    }

    /**
     * True once exactly count events are kept; a count that overshoots never matches and waits out
     * the full time. Checked exceptions are wrapped because BooleanSupplier cannot throw them.
     */
    static boolean keptSoon(String event, int count) throws Exception {
        return waitFor(() -> {
            try {
                return kept(event) == count;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The exported file's path of the n-th image-exported event, once n are kept. */
    private static String exportedPath(int n) throws Exception {
        assertTrue("image_exported", keptSoon("image_exported", n));
        // n counts from 1 here, so the first export is get(0).
        return keptEvents("image_exported").get(n - 1).getString("target");
    }

    private static long foregroundTime(String event, int n) throws Exception {
        // n counts from 0 here, unlike exportedPath.
        return keptEvents(event).get(n).getLong("app_foreground_time");
    }

    @Test
    public void importFeatureAndExportEventsAreKept() throws Exception {
        // The user has agreed to share usage analytics (the Analytics switch in Settings is on).
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.optout_analytics_pref_key), true)
                .commit();
        ActivityController<MainFragmentActivity> app =
                Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity activity = app.get();
        MainScreenTest.importPhoto(activity);
        MainScreenTest.applyFilters(activity);
        assertTrue("app_foreground", keptSoon("app_foreground", 1));
        assertTrue("image_imported", keptSoon("image_imported", 1));
        assertTrue("feature_started", keptSoon("feature_started", 1));

        // A save to the gallery and a share each keep an event with the exported file's path.
        MenusAccess.choose(activity, "Save", R.id.action_item_save_garvifen);
        File saved = new File(exportedPath(1));
        // The save lands as a real file under a Garvifen folder.
        assertTrue(saved.getPath(), saved.getPath().contains("Garvifen") && saved.isFile());
        MenusAccess.choose(activity, "Share", R.id.action_item_save_instagram);
        String shared = exportedPath(2);
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Uri photo = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri's last segment equals the kept file's name, so the event names the file
        // that was actually sent.
        assertEquals(photo.getLastPathSegment(), new File(shared).getName());

        // The foreground time that each event carries grows while the app is shown, not while hidden.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        app.pause().stop();
        assertTrue("app_background", keptSoon("app_background", 1));
        long hidden = foregroundTime("app_background", 0);
        // The 10 s the app was shown before hiding must appear in the difference.
        assertTrue(hidden - foregroundTime("app_foreground", 0) >= 10);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
        app.start();
        assertTrue("app_foreground again", keptSoon("app_foreground", 2));
        // The 100 s spent hidden must not be added: the new foreground event carries the same
        // value as the background one.
        assertEquals(hidden, foregroundTime("app_foreground", 1));
    }
}
