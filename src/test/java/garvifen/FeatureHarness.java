package garvifen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.MainFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.opencv.android.OpenCVLoader;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Shared by the feature tests: the activity with an imported photo, and a way to let it settle. */
abstract class FeatureHarness {
    MainFragmentActivity activity;
    org.robolectric.android.controller.ActivityController<MainFragmentActivity> controller;
    SessionManager sessions;

    @Before
    public void importPhoto() throws Exception {
        // OpenCV is loaded before the activity and features that use it are built.
        OpenCVLoader.initDebug();
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A 64×48 photo; the size checks in FeaturesTest depend on these numbers.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff808080);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.onPhotoSelected(Uri.fromFile(jpeg));
        sessions = GarvifenApplication.getGarvifenApplication().getSessionManager();
        // Settles up to 200 times, then fails if the session never appeared.
        for (int i = 0; i < 200 && !sessions.hasSession(); i++) {
            settle();
        }
        assertTrue(sessions.hasSession());
    }

    /** Runs the GL thread's queue and the main looper until both are quiet. */
    void settle() throws Exception {
        // Four rounds, because the main thread and the GL thread can each post work to the other.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // Waiting on an empty task shows the GL queue ran everything before it; the 10 s limit
            // fails the test instead of hanging it.
            GlContext.getInstance().submitTask(() -> null).get(10, TimeUnit.SECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps while the GL thread is busy (as when it draws a frame): the screen changes that the tap
     * makes on the main thread come before the GL work that it posts. No GL task may fail.
     */
    void tapWhileGlBusy(Runnable tap) throws Exception {
        CountDownLatch busy = new CountDownLatch(1);
        // This task blocks the GL thread until countDown(), so any GL work the tap posts queues
        // behind it.
        GlContext.getInstance().post(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the catch cleared.
                Thread.currentThread().interrupt();
            }
        });
        tap.run();
        // The tap's main-thread effects run while the GL thread is still blocked.
        shadowOf(Looper.getMainLooper()).idle();
        busy.countDown();
        settle();
        // Any GL task failure logged under the tag "GlContext" at ERROR level or above fails the
        // test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GlContext")) {
            assertFalse(item.msg, item.type >= Log.ERROR);
        }
    }

    /**
     * Waits until the open feature shows the photo (its first frame set its draw delegate), as the
     * user sees it before tapping Apply.
     */
    void awaitShown(BaseFeatureFragment fragment) throws Exception {
        for (int i = 0; i < 100 && !fragment.drawDelegateSet; i++) {
            settle();
        }
        assertTrue(fragment.drawDelegateSet);
    }

    BaseFeatureFragment feature() {
        return (BaseFeatureFragment) activity.getSupportFragmentManager().findFragmentByTag("feature");
    }

    void click(BaseFeatureFragment fragment, int id) throws Exception {
        // Searches from the root view because the feature's buttons may lie outside the fragment's
        // own view.
        fragment.getView().getRootView().findViewById(id).performClick();
        settle();
    }
}
