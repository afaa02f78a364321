package garvifen;

import org.opencv.core.Core;
import org.opencv.core.Mat;

/**
 * Builds a noisy vertical gray gradient as an 8-bit, three-channel Mat.
 */
public class GradientBackground {
    private static final BoundsResult lightGray = new BoundsResult(231, 231, 231);
    private static final BoundsResult darkGray = new BoundsResult(213, 213, 213);

    public static Mat createBackground(int width, int height) {
        Mat result = new Mat(new Size(width, height), GlFormats.CV_32FC3);
        // Gaussian noise with mean 0 and deviation 3.5 spreads each pixel a few levels around its
        // row colour.
        Core.randn(result, 0, 3.5);
        final BoundsResult rowBounds = new BoundsResult(0, 0, 0);
        for (int y = 0; y < height; y++) {
            // fraction = 0 when y = 0, and 1 when y = height - 1
            float fraction = y / (float) (height - 1);
            // Halfway down, each channel is 222, midway between 231 and 213.
            interpolate(fraction, lightGray, darkGray, rowBounds);
            Core.add(result.row(y), rowBounds, result.row(y));
        }
        // Converting to 8-bit rounds the float values and saturates them to 0..255.
        result.convertTo(result, GlFormats.CV_8UC3);
        return result;
    }

    // Interpolates each channel of a and b by fraction into dst
    private static void interpolate(float fraction, BoundsResult a, BoundsResult b, BoundsResult dst) {
        dst.values[0] = MathUtils.lerp(fraction, a.values[0], b.values[0]);
        dst.values[1] = MathUtils.lerp(fraction, a.values[1], b.values[1]);
        dst.values[2] = MathUtils.lerp(fraction, a.values[2], b.values[2]);
    }
}
