/*
 * Hue strip of a color picker: its bitmap shows the hues from left to right at full saturation and
 * value, and only the horizontal position sets the hue. The handle is held on the vertical center.
 * Its shadow takes the hue under the handle, refreshed on each animated frame through setPosition.
 */
package garvifen;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Size;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class HuePicker extends AbstractColorPicker {

    /**
     * Scratch color for the shadow; only the hue entry changes, while saturation and value stay 1.
     */
    private final float[] hsv = new float[] {0, 1, 1};

    public HuePicker(Size size, RectF bounds, RectF touchBounds, float radius, float circleMin, float circleMax,
                     Paint outerCirclePaint, int moveAnimationDuration, int growShrinkAnimationDuration,
                     PointF childCircleOffset, float dragStartDistance, float drag) {
        super(size, bounds, touchBounds, radius, circleMin, circleMax,
                outerCirclePaint, moveAnimationDuration, growShrinkAnimationDuration,
                childCircleOffset, dragStartDistance, drag);

        buildHueBitmap();
        outerPaint.setColor(Color.WHITE);
        innerPaint.setColor(Color.argb(204, 255, 255, 255));
    }

    private void buildHueBitmap() {
        Mat colorMat = new Mat(height, width, GlFormats.CV_32FC3);
        float[] pixelHsv = new float[] {0, 1, 1};

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each column gets one hue and every row repeats it; with width 360, column 180
                // gets hue 180.
                pixelHsv[0] = x / (float) width * 360;
                colorMat.put(y, x, pixelHsv);
            }
        }

        // Float HSV to RGB conversion takes hue in degrees and gives channels in 0..1, which the
        // scale of 255 below turns into bytes.
        Imgproc.cvtColor(colorMat, colorMat, Imgproc.COLOR_HSV2RGB);
        colorMat.convertTo(colorMat, GlFormats.CV_8UC3, 255);
        Utils.matToBitmap(colorMat, bitmap);
        colorMat.release();
    }

    // Fills hueFill[0] with the hue
    public void fillHue(float[] hueFill) {
        hueFill[0] = hue;
    }

    @Override
    protected void updateValue(float x, float y) {
        hue = toHue(x);
    }

    @Override
    protected void computePosition(PointF outPosition) {
        outPosition.x = MathUtils.lerp(hue / 360, bounds.left, bounds.right);
        outPosition.y = bounds.centerY();
    }

    @Override
    protected void setPosition(PointF pos) {
        // Forcing y here keeps animated positions on the center line too.
        pos.y = bounds.centerY();
        super.setPosition(pos);
        hsv[0] = toHue(pos.x);
        shadowPaint.setColor(Color.HSVToColor(hsv));
    }

    private float toHue(float x) {
        // Example with bounds from 100 to 300: x = 150 gives fraction 0.25 and hue 90.
        return MathUtils.lerp((x - bounds.left) / bounds.width(), 0, 360);
    }
}
