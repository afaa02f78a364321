/*
 * Square panel of a color picker for saturation and value: its bitmap shows the current hue, with
 * saturation rising left to right and value rising bottom to top. setHsv rebuilds the bitmap only
 * when the hue changes, reusing two matrices allocated once. As the handle moves, setPosition
 * recolors it, darker over bright areas, and gives the shadow the color under it. The shadow is
 * hidden while a press is handled.
 */
package garvifen;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Size;
import android.view.MotionEvent;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class SaturationValuePicker extends AbstractColorPicker {

    /**
     * Shared by updateHue and setPosition: hsv[0] keeps the hue of the last rebuild, which the
     * shadow color uses, while entries 1 and 2 are overwritten by each.
     */
    private final float[] hsv = new float[3];
    /**
     * -1 means no hue has been built, so the first non-negative hue triggers a rebuild.
     */
    private float lastHue = -1;
    private final Mat rgbMat;
    private final Mat hsvMat;

    public SaturationValuePicker(Size size, RectF bounds, RectF touchBounds, float radii, float circleMin, float circleMax,
                                 Paint outerPaint, int moveAnimationDuration, int growShrinkAnimationDuration,
                                 PointF childCircleOffset, float dragStartDistance, float drag) {
        super(size, bounds, touchBounds, radii, circleMin, circleMax,
                outerPaint, moveAnimationDuration, growShrinkAnimationDuration,
                childCircleOffset, dragStartDistance, drag);
        rgbMat = new Mat(height, width, GlFormats.CV_8UC3);
        hsvMat = new Mat(height, width, GlFormats.CV_32FC3);
    }

    @Override
    public void setHsv(float[] hsv, boolean animate) {
        // A negative hue skips the rebuild but is still stored by super.setHsv.
        if (hsv[0] != lastHue && hsv[0] >= 0) {
            updateHue(hsv[0]);
            lastHue = hsv[0];
        }
        super.setHsv(hsv, animate);
    }

    public void fillSaturationValue(float[] hsv) {
        hsv[1] = saturation;
        hsv[2] = value;
    }

    private void updateHue(float newHue) {
        hsv[0] = newHue;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dividing by width - 1 and height - 1 gives 0 in the first column or row and 1 in
                // the last; rows are written flipped so value 1 lands in the top row.
                hsv[1] = x / (float) (width - 1);
                hsv[2] = y / (float) (height - 1);
                hsvMat.put(height - y - 1, x, hsv);
            }
        }
        Imgproc.cvtColor(hsvMat, hsvMat, Imgproc.COLOR_HSV2RGB);
        hsvMat.convertTo(rgbMat, GlFormats.CV_8UC3, 255);
        Utils.matToBitmap(rgbMat, bitmap);
    }

    @Override
    protected void updateValue(float x, float y) {
        saturation = toSaturation(x);
        value = toValue(y);
    }

    @Override
    protected void computePosition(PointF outPos) {
        outPos.x = MathUtils.lerp(saturation, bounds.left, bounds.right);
        // bottom and top are swapped so value 1 maps to the top edge.
        outPos.y = MathUtils.lerp(value, bounds.bottom, bounds.top);
    }

    @Override
    protected void setPosition(PointF pos) {
        super.setPosition(pos);
        hsv[1] = toSaturation(pos.x);
        hsv[2] = toValue(pos.y);
        // Example: value 0.2 gives 1 - 0.6 = 0.4 and grayLevel 102, and inner color (102 + 255) /
        // 2 = 178; any value of 1/3 or more gives grayLevel 0 and an inner color of 127.
        int grayLevel = Math.round(Math.max(0f, 1f - hsv[2] * 3) * 255);
        outerPaint.setColor(Color.argb(77, grayLevel, grayLevel, grayLevel));
        int innerColor = (grayLevel + 255) / 2;
        innerPaint.setColor(Color.argb(204, innerColor, innerColor, innerColor));
        shadowPaint.setColor(Color.HSVToColor(hsv));
    }

    private float toSaturation(float x) {
        return (x - bounds.left) / bounds.width();
    }

    private float toValue(float y) {
        // Example with top 50 and height 200: y = 100 gives 1 - 0.25 = 0.75.
        return 1f - (y - bounds.top) / bounds.height();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        int action = event.getAction();

        // The shadow hides only when this picker took the press, and it returns on every up event,
        // handled or not.
        if (result && action == MotionEvent.ACTION_DOWN) {
            shadowVisible = false;
        } else if (action == MotionEvent.ACTION_UP) {
            shadowVisible = true;
        }

        return result;
    }
}
