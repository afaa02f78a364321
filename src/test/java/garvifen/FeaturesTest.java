package garvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;

import com.dravelin.garvifen.Feature;
import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 10-20: each feature opens on an imported photo with the session attached and takes its
 * input; Cancel (back) leaves the session's history unchanged and Apply (the accept menu item,
 * through the unpaid billing path) commits one undoable step.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest extends FeatureHarness {
    private BaseFeatureFragment open(Feature feature) throws Exception {
        // Help on a feature's first opening (job 31) is not what these tests are about.
        String name = FeatureRegistry.getFeatureClasses().get(feature).newInstance().featureName;
        activity.getSharedPreferences("Help", 0).edit().putBoolean(name, true).commit();
        activity.onFeatureSelected(feature);
        settle();
        BaseFeatureFragment fragment = feature();
        assertNotNull(fragment);
        assertTrue(fragment.isSessionAttached());
        return fragment;
    }

    private void cancel() throws Exception {
        activity.onBackPressed();
        settle();
        assertNull(feature());
        assertFalse(sessions.getSession().canUndo());
    }

    private void apply() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_accept);
        settle();
        assertNull(feature());
        assertTrue(sessions.getSession().canUndo());
        assertEquals(FeatureAcceptState.INIT,
                GarvifenApplication.getGarvifenApplication().getBillingViewModel().getState().getValue());
    }

    private void cancelThenApply(Feature feature) throws Exception {
        open(feature);
        cancel();
        open(feature);
        apply();
    }

    @Test
    public void crop() throws Exception {
        cancelThenApply(Feature.CROP);
    }

    @Test
    public void smooth() throws Exception {
        cancelThenApply(Feature.SMOOTH);
    }

    @Test
    public void filters() throws Exception {
        cancelThenApply(Feature.FILTERS);
    }

    @Test
    public void patch() throws Exception {
        cancelThenApply(Feature.PATCH);
    }

    @Test
    public void details() throws Exception {
        cancelThenApply(Feature.DETAILS);
    }

    @Test
    public void whiten() throws Exception {
        cancelThenApply(Feature.WHITEN);
    }

    @Test
    public void defocus() throws Exception {
        cancelThenApply(Feature.DEFOCUS);
    }

    @Test
    public void reshape() throws Exception {
        click(open(Feature.RESHAPE), R.id.move_button);
        cancel();
        click(open(Feature.RESHAPE), R.id.reshape_button);
        apply();
    }

    @Test
    public void frames() throws Exception {
        click(open(Feature.FRAMES), R.id.btnArtistic);
        cancel();
        click(open(Feature.FRAMES), R.id.btnArtistic);
        apply();
    }

    @Test
    public void tones() throws Exception {
        click(open(Feature.TONES), R.id.erase);
        cancel();
        click(open(Feature.TONES), R.id.brush);
        apply();
    }

    @Test
    public void redEye() throws Exception {
        click(open(Feature.REDEYE), R.id.btn_white_eye);
        cancel();
        click(open(Feature.REDEYE), R.id.btn_red_eye);
        apply();
    }

    /** Crop input: a ratio button locks the crop to it; tapping the selected one again inverts it. */
    @Test
    public void cropRatioButtons() throws Exception {
        CropFragment crop = (CropFragment) open(Feature.CROP);
        click(crop, R.id.crop_fixed_16_9);
        assertEquals(16f / 9, ratioOf(crop), 0.01f);
        click(crop, R.id.crop_fixed_16_9);
        assertEquals(9f / 16, ratioOf(crop), 0.01f);
    }

    private static float ratioOf(CropFragment crop) {
        RectF rect = crop.cropModel.getCropRect();
        return rect.width() / rect.height();
    }
}
