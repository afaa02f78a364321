/*
 * Builds an image that fades from a light gray in the top row to a darker gray in the bottom row,
 * with random noise on every pixel.
 */
package garvifen;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;

public class GradientBackground {
    private static final Scalar lightGray = new Scalar(231, 231, 231);
    private static final Scalar darkGray = new Scalar(213, 213, 213);

    public static Mat createBackground(int width, int height) {
        Mat result = new Mat(new Size(width, height), GlFormats.CV_32FC3);
        // Normal noise with mean 0 and standard deviation 3.5 is laid down first; each row's gray
        // is added on top of it.
        Core.randn(result, 0, 3.5);
        final Scalar rowBounds = new Scalar(0, 0, 0);
        for (int y = 0; y < height; y++) {
            // fraction = 0 when y = 0, and 1 when y = height - 1
            float fraction = y / (float) (height - 1);
            // rowBounds is reused for every row; with height 3, row 1 gets fraction 0.5, halfway
            // between 231 and 213, which is 222.
            interpolate(fraction, lightGray, darkGray, rowBounds);
            Core.add(result.row(y), rowBounds, result.row(y));
        }
        // The conversion rounds and clamps each channel to 0..255, so noise near either end can't
        // wrap around.
        result.convertTo(result, GlFormats.CV_8UC3);
        return result;
    }

    // Interpolates each channel of a and b by fraction into dst
    private static void interpolate(float fraction, Scalar a, Scalar b, Scalar dst) {
        dst.val[0] = MathUtils.lerp(fraction, (float) a.val[0], (float) b.val[0]);
        dst.val[1] = MathUtils.lerp(fraction, (float) a.val[1], (float) b.val[1]);
        dst.val[2] = MathUtils.lerp(fraction, (float) a.val[2], (float) b.val[2]);
    }
}
