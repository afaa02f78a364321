/*
 * Exercises, under Robolectric, the helpers that editing rests on: GestureHandler's end callbacks
 * when a touch is cancelled, RotationGestureDetector's delta when the finger line crosses the
 * horizontal, a float OpenCV Mat uploaded as a texture through the GL context's task queue, and a
 * SnapshotArchive read from JSON that lists no snapshots. Each test builds its own objects and
 * shares no state with the others; the texture test must load OpenCV before it creates a Mat.
 */
package garvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dravelin.garvifen.gpu.Texture;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.common.util.concurrent.MoreExecutors;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules that the editing jobs rest on: gestures, textures and session storage. */
@RunWith(RobolectricTestRunner.class)
public class RenderingCoreTest {

    /** A cancelled touch (a parent took it over) ends the scroll and the touch, as a lift does. */
    @Test
    public void cancelledTouchEndsTheGesture() {
        // Records the end callbacks in the order they fire, so the assertion checks the order as
        // well as which callbacks ran.
        List<String> ends = new ArrayList<>();
        GestureHandler handler = new GestureHandler(RuntimeEnvironment.getApplication(),
                new DefaultGestureListener() {
                    @Override
                    public void onScrollEnd() {
                        ends.add("scroll");
                    }

                    @Override
                    public void onTouchEnd(MotionEvent event) {
                        ends.add("touch");
                    }
                });
        handler.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The move carries the finger 190 pixels to the right, so a scroll is under way when the
        // cancel arrives and the scroll end is expected before the touch end.
        handler.handleTouch(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 10, 0));
        handler.handleTouch(MotionEvent.obtain(0, 30, MotionEvent.ACTION_CANCEL, 200, 10, 0));
        assertEquals(Arrays.asList("scroll", "touch"), ends);
    }

    /**
     * Builds a two-finger event with finger 0 at (0, y0) and finger 1 at (100, 0), so only the
     * first finger's height changes the angle between the two fingers.
     */
    private static MotionEvent twoFingers(int action, float y0) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i * 100;
            coords[i].y = i == 0 ? y0 : 0;
        }
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Turning two fingers across the horizontal, first finger on the left, is a small turn. */
    @Test
    public void rotationAcrossTheHorizontalIsSmall() {
        List<Float> deltas = new ArrayList<>();
        RotationGestureDetector detector = new RotationGestureDetector(
                RuntimeEnvironment.getApplication(), new RotationGestureListener() {
                    @Override
                    public boolean onRotationStart(RotationGestureDetector d) {
                        return true;
                    }

                    @Override
                    public boolean onRotate(RotationGestureDetector d) {
                        deltas.add(d.getRotationDelta());
                        return true;
                    }

                    @Override
                    public void onRotationEnd(RotationGestureDetector d) {
                    }
                });
        // The pointer index of 1, shifted into the action, marks the second finger landing, which
        // starts the rotation with both fingers level.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 20));
        // Going from y 20 to -20 crosses the line near pi, where atan2 jumps sign, so the raw
        // difference in angle is about 5.89 rad.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, -20));
        assertEquals(1, deltas.size());
        // From atan2(20, -100) to atan2(-20, -100): 0.39 rad the short way, not 2 pi less that.
        assertEquals(-0.395f, deltas.get(0), 0.01f);
    }

    /** A single-channel float mat loads into a float texture. */
    @Test
    public void floatMatLoadsIntoAFloatTexture() throws Exception {
        OpenCVLoader.initDebug();
        // A 4 by 4 single-channel 32-bit float Mat, with every element 0.5.
        Mat mat = new Mat(4, 4, CvType.CV_32FC1, new Scalar(0.5));
        // The texture is built through GlContext.submitTask and the future is awaited for at most
        // 10 seconds, so a stalled task fails the test with a timeout.
        Texture texture = GlContext.getInstance().submitTask(() -> new Texture(mat))
                .get(10, TimeUnit.SECONDS);
        assertEquals(PixelType.FLOAT, texture.getPrecision());
    }

    /** A saved archive that lists no snapshots loads as an empty one. */
    @Test
    public void archiveWithoutSnapshotsLoads() {
        File directory = new File(RuntimeEnvironment.getApplication().getCacheDir(), "archive");
        // mkdirs returns false when the directory already exists, so isDirectory lets the test
        // pass on a rerun.
        assertTrue(directory.mkdirs() || directory.isDirectory());
        // A direct executor runs any submitted work on the test thread before submission returns.
        SnapshotArchive archive =
                new SnapshotArchive(MoreExecutors.newDirectExecutorService(), directory);
        archive.loadFromJson(new JSONObject());
        assertEquals(0, archive.toJson().length());
    }
}
