/*
 * Before each test, this starts the main activity and imports a generated 64x48 JPEG through the
 * gallery result path, so every test begins on the main screen with an open session. State is
 * shared through the application's session manager, reached with PhotoInTest.sessions, and through
 * fragments found by tag: main for the main screen and feature for an open editing feature. Steps
 * that finish only after background or posted work are polled with PhotoInTest.waitFor. Purely
 * main-thread work is flushed by idling the main looper.
 */
package com.dravelin.garvifen;

import static android.os.Looper.getMainLooper;
import static com.dravelin.garvifen.PhotoInTest.assertMainScreenShows;
import static com.dravelin.garvifen.PhotoInTest.makeJpeg;
import static com.dravelin.garvifen.PhotoInTest.sessions;
import static com.dravelin.garvifen.PhotoInTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;

import garvifen.BaseFeatureFragment;
import garvifen.CropFragment;
import garvifen.EditSession;
import garvifen.FragmentMode;
import garvifen.MainScreenFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen with an open photo. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Both are set fresh by openPhoto before every test; fm is used for all the tag lookups.
     */
    private MainFragmentActivity activity;
    private FragmentManager fm;

    @Before
    public void openPhoto() throws Exception {
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
        importPhoto(activity);
    }

    /** Picks a small JPEG from the gallery and waits until the main screen shows it. */
    static void importPhoto(MainFragmentActivity activity) throws Exception {
        // OpenCV's native library has to load before a photo is imported; if the load fails, the
        // test stops here rather than somewhere during the import.
        assertTrue(OpenCVLoader.initDebug());
        activity.onActionItemClick(null, R.id.action_item_gallery);
        // Robolectric records the picker instead of launching it. Answering that recorded intent
        // with RESULT_OK and a file URI hands the photo back as a picker result.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(makeJpeg("main.jpg")));
        assertMainScreenShows(activity);
    }

    private MainScreenFragment main() {
        // Returns null when no fragment tagged main is attached, as after the photo is closed.
        return (MainScreenFragment) fm.findFragmentByTag("main");
    }

    private static void press(View view, int action) {
        // The event has down time and event time both now, lies at point (1, 1) with meta state 0,
        // and goes straight to the view's onTouchEvent without parent dispatch.
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void pickFeatureOpensItWithSession_andMoveModeNavigates() throws Exception {
        // Crop's first-open help is marked seen: its toolbar spacing needs a laid-out width.
        activity.getSharedPreferences("Help", Context.MODE_PRIVATE).edit().putBoolean("Crop", true).commit();
        // The click replaces the main screen with a fragment tagged feature; the idle runs that
        // transaction before the lookup.
        activity.findViewById(R.id.crop_feature).performClick();
        shadowOf(getMainLooper()).idle();
        BaseFeatureFragment feature = (BaseFeatureFragment) fm.findFragmentByTag("feature");
        assertTrue(feature instanceof CropFragment);
        assertTrue(feature.isSessionAttached());
        // assertSame checks identity, so the feature works on the very session object the manager
        // holds, not on an equal copy.
        assertSame(sessions().getSession(), feature.getSession());

        feature.getContentView().findViewById(R.id.move_button).performClick();
        shadowOf(getMainLooper()).idle();
        // The move button's click work runs during the idle; only then does the mode read
        // NAVIGATION.
        assertSame(FragmentMode.NAVIGATION, feature.getMode());
    }

    @Test
    public void compareShowsOriginalWhilePressed() {
        EditSession session = sessions().getSession();
        View compare = main().getView().findViewById(R.id.compare_button);
        press(compare, MotionEvent.ACTION_DOWN);
        assertTrue(main().isComparing());
        // While the button is held, getTexture(null) returns the session's original texture. After
        // release it returns null again.
        assertSame(session.getOriginalTexture(), main().getTexture(null));
        press(compare, MotionEvent.ACTION_UP);
        assertFalse(main().isComparing());
        assertNull(main().getTexture(null));
    }

    /** Applies Filters from the main screen; the GL thread commits one undoable step. */
    static void applyFilters(MainFragmentActivity activity) throws Exception {
        // Marking the Filters help as seen skips its first-open help, as the crop test does for
        // Crop.
        activity.getSharedPreferences("Help", Context.MODE_PRIVATE).edit().putBoolean("Filters", true).commit();
        activity.onFeatureSelected(Feature.FILTERS);
        FragmentManager fm = activity.getSupportFragmentManager();
        BaseFeatureFragment feature = (BaseFeatureFragment) fm.findFragmentByTag("feature");
        // Applied once the feature shows the photo (its first frame set its draw delegate).
        java.lang.reflect.Field shown = BaseFeatureFragment.class.getDeclaredField("drawDelegateSet");
        shown.setAccessible(true);
        assertTrue(waitFor(() -> {
            try {
                return shown.getBoolean(feature);
            } catch (IllegalAccessException e) {
                // Rethrown unchecked because a BooleanSupplier cannot throw checked exceptions.
                throw new AssertionError(e);
            }
        }));
        shadowOf(activity).clickMenuItem(R.id.action_accept);
        // Both conditions must hold together, since the undo step can become visible after the
        // feature fragment is already gone.
        assertTrue("committed", waitFor(() -> fm.findFragmentByTag("feature") == null
                && sessions().getSession().canUndo()));
    }

    @Test
    public void undoRedoStepThroughCommittedEdit() throws Exception {
        EditSession session = sessions().getSession();
        View undo = main().getView().findViewById(R.id.btnUndo);
        View redo = main().getView().findViewById(R.id.btnRedo);
        // A freshly imported photo has no history, so both buttons start out disabled.
        assertFalse(undo.isEnabled());
        assertFalse(redo.isEnabled());
        applyFilters(activity);
        // The button state follows the session's history after the commit, so it is polled rather
        // than read once.
        assertTrue(waitFor(undo::isEnabled));
        assertFalse(redo.isEnabled());

        undo.performClick();
        // One undo empties the undo side and fills the redo side; the redo click then swaps them
        // back.
        assertTrue("undone", waitFor(() -> !undo.isEnabled() && redo.isEnabled()));
        assertFalse(session.canUndo());
        assertTrue(session.canRedo());

        redo.performClick();
        assertTrue("redone", waitFor(() -> undo.isEnabled() && !redo.isEnabled()));
        assertTrue(session.canUndo());
        assertFalse(session.canRedo());
    }

    @Test
    public void closePhotoReturnsToStart() throws Exception {
        // A saved_session value is stored first so the last assertion can show that closing
        // removes it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("saved_session", "default").commit();
        activity.onActionItemClick(null, R.id.action_item_close);
        shadowOf(getMainLooper()).idle();
        // Closing clears the session, replaces main with start, and deletes the saved_session key
        // from the default preferences.
        assertFalse(sessions().hasSession());
        assertNotNull(fm.findFragmentByTag("start"));
        assertNull(fm.findFragmentByTag("main"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).contains("saved_session"));
    }
}
