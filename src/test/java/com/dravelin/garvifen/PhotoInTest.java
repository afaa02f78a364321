/*
 * Covers the ways a photo enters the app (gallery pick, camera capture, demo photo and a shared
 * image) together with inputs that must leave the start screen in place. The results are checked
 * in the application's SessionManager and in the fragments found by tag. A loaded photo becomes a
 * session whose original texture is 64x48, and the fragment tagged main takes the place of start.
 * The static helpers build that small JPEG in the cache directory, poll a condition while draining
 * the main looper, and make the shared main-screen assertions; MainScreenTest and SaveShareTest
 * call them too.
 */
package com.dravelin.garvifen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import garvifen.EditSession;
import garvifen.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A photo comes in and becomes the session shown on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoInTest {

    @Before
    public void loadOpenCv() {
        // Runs before each test; if OpenCV's native library cannot load, the test stops here.
        assertTrue(OpenCVLoader.initDebug());
    }

    static Bitmap smallBitmap() {
        // 64x48 is the size assertMainScreenShows expects from the session's original texture, so
        // changing it here means changing those checks too.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff336699);
        return b;
    }

    static Uri makeJpeg(String name) throws Exception {
        // The file goes in the application cache directory under the given name, overwriting any
        // earlier file of that name; a file scheme URI to it is returned.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 90 is lossy, so decoded pixels need not equal the fill colour; callers check
            // only the size.
            smallBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(f);
    }

    static boolean waitFor(BooleanSupplier cond) throws Exception {
        // 400 rounds with a 25 ms sleep each give about 10 seconds, plus idle time, before this
        // returns false. Each round first runs pending main-looper work, so results posted back
        // from other threads are seen.
        for (int i = 0; i < 400; i++) {
            shadowOf(getMainLooper()).idle();
            // Checked right after idling, so a condition that is already true returns in the first
            // round without sleeping.
            if (cond.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    static SessionManager sessions() {
        // The cast requires the application Robolectric creates to be GarvifenApplication. The
        // same manager is returned across activities, which sharedImageOpensOnce relies on.
        return ((GarvifenApplication) RuntimeEnvironment.getApplication()).getSessionManager();
    }

    static void assertMainScreenShows(MainFragmentActivity activity) throws Exception {
        // Polls first because the session appears only once loading completes; the size checks
        // then confirm it is the generated 64x48 JPEG.
        assertTrue("session opened", waitFor(() -> sessions().hasSession()));
        EditSession session = sessions().getSession();
        assertEquals(64, session.getOriginalTexture().getWidth());
        assertEquals(48, session.getOriginalTexture().getHeight());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("main"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("start"));
        // Finding the crop button in the window shows the main screen's layout is inflated, not
        // just its fragment registered.
        assertNotNull("feature buttons in the window", activity.findViewById(R.id.crop_feature));
    }

    @Test
    public void galleryPickOpensPhoto_andEmptyResultIsIgnored() throws Exception {
        MainFragmentActivity activity =
                Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        activity.onActionItemClick(null, R.id.action_item_gallery);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The picker is only recorded, so the test answers it itself with receiveResult.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        // A result without data is only logged.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        // After the empty result there must be neither a session nor a load in progress.
        assertFalse(sessions().hasSession() || sessions().isLoading());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("start"));

        // The same recorded picker is answered again, now with a file URI, which shows the empty
        // result left the activity able to import.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(makeJpeg("pick.jpg")));
        assertMainScreenShows(activity);
    }

    @Test
    public void cameraPhotoOpensFromProviderFile() throws Exception {
        MainFragmentActivity activity =
                Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        activity.onActionItemClick(null, R.id.action_item_camera);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT carries the provider URI of the file the capture is meant to fill.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dravelin.garvifen.fileprovider", output.getAuthority());
        // The camera app writes the picture into the given file and returns no data.
        File file = null;
        // The provider URI does not show which directory holds the file, so its last path segment
        // is tried in each candidate. A null directory is skipped, and a later match replaces an
        // earlier one.
        for (File dir : new File[] {activity.getExternalFilesDir(null),
                activity.getExternalCacheDir(), activity.getCacheDir()}) {
            File f = new File(dir, output.getLastPathSegment());
            if (dir != null && f.exists()) file = f;
        }
        assertNotNull("capture file created", file);
        // The file is filled before the result arrives because the result carries no data: the
        // import has to read from the URI the app handed out.
        try (OutputStream out = new FileOutputStream(file)) {
            smallBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertMainScreenShows(activity);
    }

    @Test
    public void demoPhotoOpensFromDemoScreen() throws Exception {
        MainFragmentActivity activity =
                Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        activity.findViewById(R.id.start_main_demo_button).performClick();
        // The idle runs the transaction that adds the demo fragment.
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("demo"));
        activity.findViewById(R.id.openDemoPhotoButton).performClick();
        // The size is not checked here because the demo image is not the generated 64x48 JPEG.
        assertTrue("session opened", waitFor(() -> sessions().hasSession()));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("demo"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("main"));
        assertNotNull(activity.findViewById(R.id.crop_feature));
    }

    @Test
    public void sharedImageOpensOnce() throws Exception {
        Uri uri = makeJpeg("shared.jpg");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        send.setClipData(ClipData.newRawUri("", uri));
        ActivityController<MainFragmentActivity> controller =
                Robolectric.buildActivity(MainFragmentActivity.class, send).setup();
        assertMainScreenShows(controller.get());
        // The imported share's URI is stored under last_intent_uri in the activity's private
        // preferences; the repeat below carries the same URI.
        assertEquals(uri.toString(), controller.get().getPreferences(Context.MODE_PRIVATE)
                .getString("last_intent_uri", null));

        // The same share delivered again is not imported a second time.
        EditSession first = sessions().getSession();
        // newIntent delivers a copy of the first share. The checks after the idle require no load
        // in progress and the very same session object.
        controller.newIntent(new Intent(send));
        shadowOf(getMainLooper()).idle();
        assertFalse(sessions().isLoading());
        assertSame(first, sessions().getSession());

        // Back ends the activity and the session stays in memory: a relaunch shows it on the main
        // screen only.
        controller.pause().stop().destroy();
        // The new activity gets no share intent, so it can only show main because the
        // application's session manager still holds the first session.
        assertMainScreenShows(Robolectric.buildActivity(MainFragmentActivity.class).setup().get());
        assertSame(first, sessions().getSession());
    }

    @Test
    public void shareWithoutClipDataIsIgnored() throws Exception {
        // Here the URI is given only through setData and the intent has no ClipData, unlike the
        // share in sharedImageOpensOnce.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .setData(makeJpeg("data-only.jpg"));
        MainFragmentActivity activity =
                Robolectric.buildActivity(MainFragmentActivity.class, send).setup().get();
        shadowOf(getMainLooper()).idle();
        // Neither a session nor a load may exist, and the start fragment stays.
        assertFalse(sessions().hasSession() || sessions().isLoading());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("start"));
    }
}
