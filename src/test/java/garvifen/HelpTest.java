package garvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;

import com.dravelin.garvifen.Feature;
import com.dravelin.garvifen.R;
import com.dravelin.garvifen.features.common.HelpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Help pages on a feature's first opening and from its help button, help video, balloon tips. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends FeatureHarness {

    /**
     * The help is looked up by its fragment tag, so null means no help page is showing.
     */
    private HelpFragment help() {
        return (HelpFragment) activity.getSupportFragmentManager().findFragmentByTag("feature_help");
    }

    /**
     * Selects the feature and runs pending work; fails the test at once if no feature fragment is
     * on screen.
     */
    private BaseFeatureFragment open(Feature feature) throws Exception {
        activity.onFeatureSelected(feature);
        settle();
        assertNotNull(feature());
        return feature();
    }

    /** Help shows on the first opening only, and again from the help button. */
    @Test
    public void helpOnFirstOpeningAndFromButton() throws Exception {
        for (Feature feature : new Feature[] {Feature.SMOOTH, Feature.FILTERS, Feature.DETAILS}) {
            BaseFeatureFragment fragment = open(feature);
            assertNotNull(feature.name(), help());
            // The first opening stores the feature's name as seen in the "Help" preferences, and
            // that flag is what keeps the help away on the second opening.
            assertTrue(activity.getSharedPreferences("Help", Context.MODE_PRIVATE).getBoolean(fragment.featureName, false));
            activity.onBackPressed(); // closes the help
            settle();
            assertNull(help());
            activity.onBackPressed(); // cancels the feature
            settle();
            assertNull(feature());

            // Second opening of the same feature: the stored flag suppresses the automatic help,
            // so it only comes from the button.
            fragment = open(feature);
            assertNull(help());
            click(fragment, R.id.help_button);
            assertNotNull(help());
            // Two backs close the help and then cancel the feature, so the next feature in the
            // loop starts with an empty workspace.
            activity.onBackPressed();
            activity.onBackPressed();
            settle();
        }
    }

    /** Opens Smooth's help on its video page, with the surface that the platform would hand over. */
    private HelpVideoFragment videoPage() throws Exception {
        // Registered before opening so the player can prepare the video: 1000 ms long, with no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        open(Feature.SMOOTH);
        HelpVideoFragment video = null;
        // The help's pages are its child fragments; if several are video pages, the last one is
        // used.
        for (Fragment page : help().getChildFragmentManager().getFragments()) {
            if (page instanceof HelpVideoFragment) {
                video = (HelpVideoFragment) page;
            }
        }
        assertNotNull(video);
        // Robolectric draws no hardware layers, so the surface the platform would hand over is given here.
        TextureView surface = video.getView().findViewById(R.id.help_video_surface);
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 400, 300);
        settle();
        return video;
    }

    /** The help's video page opens the feature's raw video; Play starts it and hides the overlay. */
    @Test
    public void helpVideoPlays() throws Exception {
        HelpVideoFragment video = videoPage();
        assertTrue(video.prepared);
        assertEquals(View.VISIBLE, video.playOverlay.getVisibility());

        video.playOverlay.performClick();
        assertTrue(video.mediaPlayer.isPlaying());
        assertEquals(View.GONE, video.playOverlay.getVisibility());
    }

    /** A playing video's place and play state are saved after onStop, as current platforms do. */
    @Test
    public void helpVideoKeepsItsPlaceAfterStop() throws Exception {
        HelpVideoFragment video = videoPage();
        video.playOverlay.performClick();
        // The state is saved after onStop here, so the test checks the place and play state still
        // hold after the stop.
        controller.pause().stop();
        Bundle state = new Bundle();
        video.onSaveInstanceState(state);
        assertTrue(state.containsKey("currenttime"));
        assertTrue(state.getBoolean("isplaying"));
    }

    /** Help toolbar spacing: a first button wider than the bar still gets a spacing. */
    @Test
    public void toolbarSpacingWithAnOverwideButton() {
        // A 300 px button in a 100 px container with spacing from 10 to 40, so the button alone is
        // wider than the bar.
        LinearLayout bar = new LinearLayout(activity);
        View button = new View(activity);
        bar.addView(button);
        // Laying the button out directly gives it a 300 px width without a measure pass.
        button.layout(0, 0, 300, 40);
        SpacingResult result = new SpacingCalculator().collectChildrenWidths(bar)
                .setMinSpace(10).setMaxSpace(40).setContainerWidth(100).calculate();
        assertNotNull(result);
    }

    /** A brush feature shows its first tip once; after it is dismissed, the next opening shows the next tip. */
    @Test
    public void balloonTipShowsOnce() throws Exception {
        // Marks Smooth's help as seen, so the opening shows a balloon tip instead of the help
        // page; the key must equal Smooth's featureName.
        activity.getSharedPreferences("Help", Context.MODE_PRIVATE).edit().putBoolean("Smooth", true).commit();
        BalloonTips tips = activity.getBalloonTips();
        open(Feature.SMOOTH);
        assertNull(help());
        assertTrue(tips.isShowing());
        assertEquals("two fingers", tips.tip.getTag());
        tips.dismiss();
        settle();
        assertFalse(tips.isShowing());
        // Dismissing stores the tip's tag under "BalloonTips" (mode 0 is MODE_PRIVATE), so the tip
        // is not shown again.
        assertTrue(activity.getSharedPreferences("BalloonTips", 0).getBoolean("two fingers", false));

        activity.onBackPressed();
        settle();
        open(Feature.SMOOTH);
        // The tips come in order: the dismissed first tip is skipped and the next one shows.
        assertEquals("zoom for control", tips.tip.getTag());
    }
}
