package garvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravelin.garvifen.Feature;
import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.R;
import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each feature opens from its button on an imported photo with the session attached and takes its
 * input; Cancel (back) leaves the session's history unchanged and Apply (the accept menu item,
 * through the unpaid billing path) commits one undoable step.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest extends FeatureHarness {
    private BaseFeatureFragment open(Feature feature) throws Exception {
        // Help on a feature's first opening is not what these tests are about.
        String name = FeatureRegistry.getFeatureClasses().get(feature).newInstance().featureName;
        activity.getSharedPreferences("Help", Context.MODE_PRIVATE).edit().putBoolean(name, true).commit();
        // Picked as the user does: the feature's button in the main screen's bar, in the window.
        for (java.util.Map.Entry<Integer, Feature> button : FeatureRegistry.getViewIdToFeature().entrySet()) {
            if (button.getValue() == feature) {
                activity.findViewById(button.getKey()).performClick();
            }
        }
        settle();
        BaseFeatureFragment fragment = feature();
        assertNotNull(fragment);
        assertTrue(fragment.isSessionAttached());
        return fragment;
    }

    private void cancel() throws Exception {
        // Back is how a feature is cancelled.
        tapWhileGlBusy(activity::onBackPressed);
        assertNull(feature());
        // No undo step is left, because every test cancels before anything was applied.
        assertFalse(sessions.getSession().canUndo());
        assertMainScreenOnTop();
    }

    /** The main screen is back with its feature buttons, its title and no up arrow. */
    private void assertMainScreenOnTop() {
        assertNotNull(activity.findViewById(R.id.crop_feature));
        ActionBar bar = activity.getSupportActionBar();
        // The up arrow's display flag must be cleared.
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) bar.getCustomView().findViewById(R.id.actionbar_title)).getText().toString());
    }

    private void apply() throws Exception {
        BaseFeatureFragment fragment = feature();
        awaitShown(fragment);
        tapWhileGlBusy(() -> shadowOf(activity).clickMenuItem(R.id.action_accept));
        // The open feature finished its own edit, not the main screen.
        assertTrue(fragment.isExiting());
        // The main screen is also a BaseFeatureFragment, and it must not have been sent away.
        assertFalse(((BaseFeatureFragment) activity.getSupportFragmentManager().findFragmentByTag("main")).isExiting());
        assertNull(feature());
        assertTrue(sessions.getSession().canUndo());
        assertMainScreenOnTop();
        // Billing is back in its initial state after the unpaid accept path.
        assertEquals(FeatureAcceptState.INIT,
                GarvifenApplication.getGarvifenApplication().getBillingViewModel().getState().getValue());
    }

    private void cancelThenApply(Feature feature) throws Exception {
        open(feature);
        cancel();
        open(feature);
        apply();
    }

    /** Crop 4:3 inverted crops the 64×48 photo to 36×48; undo brings it back; Rotate turns it. */
    @Test
    public void crop() throws Exception {
        open(Feature.CROP);
        cancel();
        CropFragment crop = (CropFragment) open(Feature.CROP);
        // The first tap locks the crop to 4:3, and the second inverts it to 3:4.
        click(crop, R.id.crop_fixed_4_3);
        click(crop, R.id.crop_fixed_4_3);
        apply();
        // Keeping the full height of 48 at 3:4 gives a width of 48 × 3 / 4 = 36.
        assertSize(36, 48);
        // Apply records the crop, then the commit that follows it: two undo steps.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.btnUndo).performClick();
            settle();
        }
        assertSize(64, 48);
        assertFalse(sessions.getSession().canUndo());
        crop = (CropFragment) open(Feature.CROP);
        // The system's surface callback, which Robolectric never makes: frames are drawn, and the
        // rotation reaches the frame that Apply crops with.
        LTView view = crop.getLtView();
        view.surfaceChanged(view.getHolder(), 0, view.getWidth(), view.getHeight());
        click(crop, R.id.rotate);
        apply();
        // The rotation turns 64×48 into 48×64.
        assertSize(48, 64);
    }

    private void assertSize(int width, int height) {
        Texture content = sessions.getSession().getContentTexture();
        // Compared as one string so that a failure shows both dimensions.
        assertEquals(width + "x" + height, content.getWidth() + "x" + content.getHeight());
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
        // 16/9 ≈ 1.78; after inverting, the ratio is 9/16 = 0.5625.
        assertEquals(16f / 9, ratioOf(crop), 0.01f);
        click(crop, R.id.crop_fixed_16_9);
        assertEquals(9f / 16, ratioOf(crop), 0.01f);
    }

    private static float ratioOf(CropFragment crop) {
        RectF rect = crop.cropModel.getCropRect();
        return rect.width() / rect.height();
    }
    /** Dispatches a one-finger touch event to the view, as the system would. */
    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Meta state 0: no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returned to the pool after use, and not touched again.
        event.recycle();
    }

    /** The texture point under a view point, as the feature's LTView maps it. */
    private static PointF toTexture(LTView view, float x, float y) {
        PointF point = new PointF();
        view.getCurrentFrameNavigationModel().inverseMapPoint(x, y, point);
        return point;
    }

    /** Red-eye input: a tap on the photo places the eye circle at the tapped point. */
    @Test
    public void redEyeTapPlacesCircle() throws Exception {
        RedEyeFragment redEye = (RedEyeFragment) open(Feature.REDEYE);
        LTView view = redEye.getLtView();
        touch(view, MotionEvent.ACTION_DOWN, 20, 12);
        touch(view, MotionEvent.ACTION_UP, 20, 12);
        settle();
        RectF circle = new RectF();
        // The overlay is read on the GL thread, and get() waits for the copy.
        GlContext.getInstance().submitTask(() -> {
            redEye.overlay.copyBoundsTo(circle);
            return null;
        }).get();
        assertEquals(toTexture(view, 20, 12), new PointF(circle.centerX(), circle.centerY()));
    }

    /** Patch input: a tap starts a patch there, and a drag from it moves the circle under the finger. */
    @Test
    public void patchDragMovesCircle() throws Exception {
        PatchFragment patch = (PatchFragment) open(Feature.PATCH);
        LTView view = patch.getLtView();
        touch(view, MotionEvent.ACTION_DOWN, 20, 12);
        touch(view, MotionEvent.ACTION_UP, 20, 12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap wait
        settle();
        touch(view, MotionEvent.ACTION_DOWN, 20, 12);
        // Moves to x = 30, 40 and 50.
        for (int x = 30; x <= 50; x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, 12);
        }
        touch(view, MotionEvent.ACTION_UP, 50, 12);
        settle();
        // Source and target start together at the tap; the source is the one taken on a tie.
        assertTrue(patch.patchState.getSourceX() > toTexture(view, 20, 12).x);
    }

    /** Smooth input: a one-finger drag on the photo lays brush dabs on the open stroke. */
    @Test
    public void smoothDragPaintsStroke() throws Exception {
        SmoothFragment smooth = (SmoothFragment) open(Feature.SMOOTH);
        LTView view = smooth.getLtView();
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // Moves to x = 20, 30, 40 and 50 without lifting the finger.
        for (int x = 20; x <= 50; x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, 10);
        }
        settle();
        // Still down: the stroke is finished (and its points cleared) on ACTION_UP.
        assertFalse(smooth.getStrokeResult().points.isEmpty());
    }

    /** Reshape input: a drag past the tap radius warps the mesh; Undo takes it back. */
    @Test
    public void reshapeDragWarpsMesh() throws Exception {
        ReshapeFragment reshape = (ReshapeFragment) open(Feature.RESHAPE);
        click(reshape, R.id.reshape_button);
        LTView view = reshape.getLtView();
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // Moves to x = 80, well past the tap radius, so the gesture counts as a drag.
        for (int x = 20; x <= 80; x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, 10);
        }
        touch(view, MotionEvent.ACTION_UP, 80, 10);
        settle();
        assertTrue(reshape.getMesh().canUndo());
        // Undo takes the drag back.
        click(reshape, R.id.undo_button);
        assertFalse(reshape.getMesh().canUndo());
    }

    /** Tones input: dragging along the colour picker's hue strip changes the brush colour. */
    @Test
    public void tonesPickerSetsBrushColour() throws Exception {
        TonesFragment tones = (TonesFragment) open(Feature.TONES);
        View picker = tones.getView().findViewById(R.id.color_picker);
        // The hue strip is read 20 dp above the picker's bottom, converted to pixels by the
        // density.
        float hueY = picker.getHeight() - 20 * picker.getResources().getDisplayMetrics().density;
        touch(picker, MotionEvent.ACTION_DOWN, 20, hueY);
        for (int x = 40; x <= 120; x += 20) {
            touch(picker, MotionEvent.ACTION_MOVE, x, hueY);
        }
        touch(picker, MotionEvent.ACTION_UP, 120, hueY);
        settle();
        Bundle state = new Bundle();
        tones.onSaveState(state);
        // The check only requires that the colour is no longer (230, 160, 120).
        assertNotEquals(Color.rgb(230, 160, 120), state.getInt("toneColor"));
    }

    /** Red-eye palette: each swatch shows its own preset colour, not the last one made. */
    @Test
    public void redEyeSwatchesShowTheirColours() throws Exception {
        RedEyeFragment redEye = (RedEyeFragment) open(Feature.REDEYE);
        ViewGroup palette = redEye.getView().findViewById(R.id.palette_container);
        // One swatch per preset colour, in the same order.
        assertEquals(redEye.presetColors.length, palette.getChildCount());
        for (int i = 0; i < palette.getChildCount(); i++) {
            GradientDrawable swatch = (GradientDrawable) ((ImageButton) palette.getChildAt(i)).getDrawable();
            // Each swatch is matched to the preset at its own index, so swatches that all showed
            // one colour would fail.
            assertEquals(redEye.presetColors[i], swatch.getColor().getDefaultColor());
        }
    }

    /** Frames input: with the selected preset button turned off, a frame tapped in a list is drawn. */
    @Test
    public void framesTapWithPresetTurnedOff() throws Exception {
        FramesFragment frames = (FramesFragment) open(Feature.FRAMES);
        click(frames, R.id.btnClassic); // Classic is selected at the start: this turns it off
        assertNull(frames.selectedFrameType);
        // The frame list is looked up inside the Classic layout.
        ViewGroup list = frames.getView().findViewById(R.id.layoutClassic).findViewById(R.id.horizontalList);
        // Taps the second frame in the list.
        list.getChildAt(1).performClick();
        settle();
        assertEquals(Preset.Classic, frames.displayedFrameType);
    }

    /** Reshape on the two-pane layout: the refine button selects the refine preset. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void reshapeRefineOnTwoPane() throws Exception {
        ReshapeFragment reshape = (ReshapeFragment) open(Feature.RESHAPE);
        click(reshape, R.id.refine_button);
        Bundle state = new Bundle();
        reshape.onSaveState(state);
        // The selected preset is read back through saved state under "selectedBrushPreset".
        assertEquals(BrushPreset.REFINE, state.getSerializable("selectedBrushPreset"));
    }
}
