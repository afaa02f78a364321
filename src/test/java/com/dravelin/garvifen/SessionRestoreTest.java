/*
 * Checks that an edit session survives an activity restart. The first test imports a photo and
 * applies filters through the MainScreenTest helpers, then stops the activity so the session is
 * written under "saved_session" in the default shared preferences. It then closes the in-memory
 * session manager and starts a fresh activity, which must load the session back with its undo
 * history. The second test plants that key with no session files behind it and expects the load to
 * fail, the key to be removed and the start screen to stay. Both tests poll asynchronous work with
 * waitFor.
 */
package com.dravelin.garvifen;

import static com.dravelin.garvifen.PhotoInTest.sessions;
import static com.dravelin.garvifen.PhotoInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import garvifen.EditSession;
import garvifen.MainScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The session is saved when the activity stops and restored by the next start. */
@RunWith(RobolectricTestRunner.class)
public class SessionRestoreTest {

    @Test
    public void stoppedSessionComesBackWithItsHistory() throws Exception {
        ActivityController<MainFragmentActivity> first =
                Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainScreenTest.importPhoto(first.get());
        MainScreenTest.applyFilters(first.get());
        EditSession saved = sessions().getSession();
        // Stopping is what triggers the save, so the key is polled for below rather than checked
        // at once.
        first.pause().stop();
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertTrue("saved", waitFor(() -> prefs.contains("saved_session")));
        first.destroy();
        // The process ends: the session in memory is gone, what was saved stays.
        sessions().close();

        MainFragmentActivity second = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertTrue("restored", waitFor(() -> sessions().hasSession()));
        EditSession restored = sessions().getSession();
        // The restored session must be a new object, since close() dropped the one that was in
        // memory.
        assertNotSame(saved, restored);
        assertEquals(64, restored.getOriginalTexture().getWidth());
        assertTrue(restored.canUndo());
        MainScreenFragment main = (MainScreenFragment)
                second.getSupportFragmentManager().findFragmentByTag("main");
        // The undo button is polled because its enabled state catches up only after the restored
        // session arrives.
        assertTrue(waitFor(() -> main.getView().findViewById(R.id.btnUndo).isEnabled()));
    }

    @Test
    public void flagWithoutSavedFilesLeavesStartScreen() throws Exception {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("saved_session", "default").commit();
        MainFragmentActivity activity =
                Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // The failed load clears the flag.
        assertTrue(waitFor(() -> !prefs.contains("saved_session")));
        assertFalse(sessions().hasSession() || sessions().isLoading());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("start"));
    }
}
