package garvifen;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.Matrix;

/**
 * Small numeric helpers shared by the views, the navigation model and the session.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static float clamp(float value, float min, float max) {
        // When min is greater than max the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Linear interpolation from a (fraction 0) to b (fraction 1). */
    public static float lerp(float fraction, float a, float b) {
        return a + (b - a) * fraction;
    }

    public static float interpolate(float fraction, float a, float b) {
        return lerp(fraction, a, b);
    }

    public static float nonNegative(float value) {
        return Math.max(0, value);
    }

    public static int nextPowerOfTwo(int value) {
        int result = 1;
        // A value of 1 or less gives 1; 5 gives 8, and 8 stays 8.
        while (result < value) {
            result <<= 1;
        }
        return result;
    }

    /** Makes the rectangle's width and height positive. */
    public static void normalize(RectF rect) {
        rect.sort();
    }

    public static void roundToPixels(RectF rect) {
        // Math.round rounds halves up: 2.5 becomes 3 and -2.5 becomes -2.
        rect.set(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right),
                Math.round(rect.bottom));
    }

    /** Writes into result the source rectangle with each side moved inwards by its margin. */
    public static void inset(RectF source, RectF result, float left, float top, float right,
            float bottom) {
        // Margins wider than the source leave right below left; the result is not normalized here.
        result.set(source.left + left, source.top + top, source.right - right,
                source.bottom - bottom);
    }

    /** Maps the point through a 4x4 column-major matrix, as android.opengl.Matrix keeps them. */
    public static void transformPoint(float[] matrix, float x, float y, PointF result) {
        float[] point = {x, y, 0, 1};
        float[] mapped = new float[4];
        Matrix.multiplyMV(mapped, 0, matrix, 0, point, 0);
        // Divides by w; with an affine matrix w stays 1 and the division changes nothing.
        result.set(mapped[0] / mapped[3], mapped[1] / mapped[3]);
    }
}
