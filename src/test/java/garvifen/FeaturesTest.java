package garvifen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dravelin.garvifen.Feature;
import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Jobs 10-15: each feature opens on a session; Apply commits to the history, back leaves it unchanged. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {
    private MainFragmentActivity activity;
    private SessionManager sessions;

    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openPhoto() throws Exception {
        org.opencv.android.OpenCVLoader.initDebug();
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff808080);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.onPhotoSelected(Uri.fromFile(file));
        sessions = GarvifenApplication.getGarvifenApplication().getSessionManager();
        waitFor(() -> sessions.hasSession());
        assertTrue(sessions.hasSession());
    }

    private BaseFeatureFragment open(Feature feature) throws Exception {
        // Help on first open (job 31) is not what these tests are about: mark it as seen.
        String name = ((BaseFeatureFragment) FeatureRegistry.getFeatureClasses()
                .get(feature).newInstance()).featureName;
        activity.getSharedPreferences("Help", 0).edit().putBoolean(name, true).commit();
        activity.onFeatureSelected(feature);
        BaseFeatureFragment fragment = (BaseFeatureFragment)
                activity.getSupportFragmentManager().findFragmentByTag("feature");
        assertNotNull(fragment);
        waitFor(() -> fragment.isSessionAttached());
        assertTrue(fragment.isSessionAttached());
        return fragment;
    }

    private Fragment feature() {
        return activity.getSupportFragmentManager().findFragmentByTag("feature");
    }

    private void applyAndCancel(Feature feature) throws Exception {
        openPhoto();
        EditSession session = sessions.getSession();

        open(feature);
        activity.onBackPressed();
        waitFor(() -> feature() == null);
        assertNull(feature());
        assertFalse(session.canUndo());

        open(feature);
        shadowOf(activity).clickMenuItem(R.id.action_accept);
        // The accept cycle (billing view model, unpaid, no ad configured) closes the feature and
        // hands the commit to the GL thread, which adds one undoable step.
        waitFor(() -> feature() == null && session.canUndo());
        assertNull(feature());
        assertTrue(session.canUndo());
        assertEquals(FeatureAcceptState.INIT,
                GarvifenApplication.getGarvifenApplication().getBillingViewModel().getState().getValue());
    }

    @Test
    public void crop() throws Exception {
        applyAndCancel(Feature.CROP);
    }

    @Test
    public void smooth() throws Exception {
        applyAndCancel(Feature.SMOOTH);
    }

    @Test
    public void filters() throws Exception {
        applyAndCancel(Feature.FILTERS);
    }

    @Test
    public void patch() throws Exception {
        applyAndCancel(Feature.PATCH);
    }

    @Test
    public void details() throws Exception {
        applyAndCancel(Feature.DETAILS);
    }

    @Test
    public void whiten() throws Exception {
        applyAndCancel(Feature.WHITEN);
    }

    /** Crop input: a ratio button locks the crop to it; tapping the selected one again inverts it. */
    @Test
    public void cropRatioButtons() throws Exception {
        openPhoto();
        CropFragment crop = (CropFragment) open(Feature.CROP);
        android.view.View ratio = activity.findViewById(R.id.crop_fixed_16_9);
        ratio.performClick();
        // The crop is refreshed on the GL thread.
        waitFor(() -> Math.abs(ratioOf(crop) - 16f / 9) < 0.01f);
        assertEquals(16f / 9, ratioOf(crop), 0.01f);
        ratio.performClick();
        waitFor(() -> Math.abs(ratioOf(crop) - 9f / 16) < 0.01f);
        assertEquals(9f / 16, ratioOf(crop), 0.01f);
    }

    private static float ratioOf(CropFragment crop) {
        android.graphics.RectF rect = crop.cropModel.getCropRect();
        return rect.width() / rect.height();
    }
}
