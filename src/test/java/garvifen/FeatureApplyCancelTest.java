package garvifen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import com.dravelin.garvifen.Feature;
import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Jobs 16-20: each feature opens on an imported photo, takes its input, Cancel (back) leaves the
 * session's history unchanged and Apply (the accept menu item) commits one undoable step.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureApplyCancelTest {
    private MainFragmentActivity activity;
    private SessionManager sessions;

    @Before
    public void importPhoto() throws Exception {
        OpenCVLoader.initDebug();
        // Help is shown on a feature's first opening; these tests are about the feature itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("Help", 0).edit()
                .putBoolean("Defocus", true).putBoolean("Reshape", true).putBoolean("Frames", true)
                .putBoolean("Tones", true).putBoolean("RedEye", true).commit();
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.onPhotoSelected(Uri.fromFile(jpeg));
        sessions = GarvifenApplication.getGarvifenApplication().getSessionManager();
        for (int i = 0; i < 200 && !sessions.hasSession(); i++) {
            settle();
        }
        assertTrue(sessions.hasSession());
    }

    /** Runs the GL thread's queue and the main looper until both are quiet. */
    private void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            GlContext.getInstance().submitTask(() -> null).get(10, TimeUnit.SECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BaseFeatureFragment open(Feature feature) throws Exception {
        activity.onFeatureSelected(feature);
        settle();
        BaseFeatureFragment fragment = feature();
        assertNotNull(fragment);
        assertTrue(fragment.hasSession());
        return fragment;
    }

    private BaseFeatureFragment feature() {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("feature");
        return (BaseFeatureFragment) f;
    }

    private void click(BaseFeatureFragment fragment, int id) throws Exception {
        fragment.getView().getRootView().findViewById(id).performClick();
        settle();
    }

    private void cancel() throws Exception {
        activity.onBackPressed();
        settle();
        assertNull(feature());
        assertFalse(sessions.getSession().canUndo());
    }

    private void apply(BaseFeatureFragment fragment) throws Exception {
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_accept));
        settle();
        assertNull(feature());
        assertTrue(sessions.getSession().canUndo());
    }

    @Test
    public void defocus() throws Exception {
        open(Feature.DEFOCUS);
        cancel();
        apply(open(Feature.DEFOCUS));
    }

    @Test
    public void reshape() throws Exception {
        BaseFeatureFragment f = open(Feature.RESHAPE);
        click(f, R.id.move_button);
        cancel();
        f = open(Feature.RESHAPE);
        click(f, R.id.reshape_button);
        apply(f);
    }

    @Test
    public void frames() throws Exception {
        BaseFeatureFragment f = open(Feature.FRAMES);
        click(f, R.id.btnArtistic);
        cancel();
        f = open(Feature.FRAMES);
        click(f, R.id.btnArtistic);
        apply(f);
    }

    @Test
    public void tones() throws Exception {
        BaseFeatureFragment f = open(Feature.TONES);
        click(f, R.id.erase);
        cancel();
        f = open(Feature.TONES);
        click(f, R.id.brush);
        apply(f);
    }

    @Test
    public void redEye() throws Exception {
        BaseFeatureFragment f = open(Feature.REDEYE);
        click(f, R.id.btn_white_eye);
        cancel();
        f = open(Feature.REDEYE);
        click(f, R.id.btn_red_eye);
        apply(f);
    }
}
