package garvifen;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Locale;

/**
 * A 2D affine transform: x' = a * x + c * y + tx, y' = b * x + d * y + ty. The mutators apply
 * their change after the current transform, in the target (view) coordinates.
 */
public class Transform {
    private float a;
    private float b;
    private float c;
    private float d;
    private float tx;
    private float ty;

    public Transform() {
        identity();
    }

    public Transform(Transform other) {
        copyFrom(other);
    }

    public Transform identity() {
        a = 1;
        b = 0;
        c = 0;
        d = 1;
        tx = 0;
        ty = 0;
        return this;
    }

    public Transform withScale(float scale) {
        // Keeps rotation, flip and translation; returns this for chaining.
        setScale(scale);
        return this;
    }

    public Transform translate(float dx, float dy) {
        // Adds in target coordinates, so the shift is not multiplied by the current scale.
        tx += dx;
        ty += dy;
        return this;
    }

    /**
     * Scales about the fixed point (fx, fy), so that point keeps its place.
     */
    public void scaleAt(float scale, float fx, float fy) {
        a *= scale;
        b *= scale;
        c *= scale;
        d *= scale;
        // Example: tx 10, fx 50 and scale 2 give tx -30; a point drawn at 50 stays at 50.
        tx = (tx - fx) * scale + fx;
        ty = (ty - fy) * scale + fy;
    }

    /**
     * Mirrors about the vertical line x = axisX.
     */
    public void flip(float axisX) {
        // Negates only the x outputs. Example: axisX 100 and tx 30 give tx 170.
        a = -a;
        c = -c;
        tx = 2 * axisX - tx;
    }

    /**
     * Rotates by degrees about (cx, cy). With y pointing down, positive angles turn clockwise on
     * screen.
     */
    public void rotateAt(float degrees, float cx, float cy) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        // Multiples of 90 degrees give exact values, so repeated rotations do not drift.
        if (degrees % 90 == 0) {
            // At 90 degrees the float cos is near 6e-17 and rounds to exactly 0. -90 % 90 is -0.0,
            // which also equals 0.
            cos = Math.round(cos);
            sin = Math.round(sin);
        }
        // Computed into temporaries because each new value uses the old a, b, c and d.
        float na = cos * a - sin * b;
        float nb = sin * a + cos * b;
        float nc = cos * c - sin * d;
        float nd = sin * c + cos * d;
        float ntx = cos * (tx - cx) - sin * (ty - cy) + cx;
        float nty = sin * (tx - cx) + cos * (ty - cy) + cy;
        a = na;
        b = nb;
        c = nc;
        d = nd;
        tx = ntx;
        ty = nty;
    }

    public void copyFrom(Transform other) {
        a = other.a;
        b = other.b;
        c = other.c;
        d = other.d;
        tx = other.tx;
        ty = other.ty;
    }

    /**
     * The uniform scale factor, whatever the rotation and flip.
     */
    public float getScale() {
        // Length of the first column; a flip negates a but leaves the length the same.
        return (float) Math.hypot(a, b);
    }

    /**
     * Sets the scale factor and keeps rotation, flip and translation.
     */
    public void setScale(float scale) {
        // Example: changing scale 2 to 3 gives a factor of 1.5. Translation is unchanged.
        float factor = scale / getScale();
        a *= factor;
        b *= factor;
        c *= factor;
        d *= factor;
    }

    public float getTranslateX() {
        return tx;
    }

    public void setTranslateX(float translateX) {
        tx = translateX;
    }

    public float getTranslateY() {
        return ty;
    }

    public void setTranslateY(float translateY) {
        ty = translateY;
    }

    /**
     * Returns a new transform that maps back; a transform with scale 0 has no inverse.
     */
    public Transform inverse() {
        float det = a * d - b * c;
        // Exact comparison: only a determinant of exactly 0 throws.
        if (det == 0) {
            throw new IllegalStateException("Transform is not invertible: " + this);
        }
        Transform result = new Transform();
        result.a = d / det;
        result.b = -b / det;
        result.c = -c / det;
        result.d = a / det;
        // Example: x' = 2x + 10 inverts to x = 0.5x' - 5.
        result.tx = -(result.a * tx + result.c * ty);
        result.ty = -(result.b * tx + result.d * ty);
        return result;
    }

    public void mapPoint(float x, float y, PointF dest) {
        dest.set(a * x + c * y + tx, b * x + d * y + ty);
    }

    /**
     * dst is the bounding box of the mapped corners, so it is always normalized.
     */
    public void mapRect(RectF src, RectF dst) {
        // All four corners are mapped, so a rotated rect gives a larger box. A square turned 45
        // degrees grows each side by about 1.41.
        float[] xs = {src.left, src.right, src.left, src.right};
        float[] ys = {src.top, src.top, src.bottom, src.bottom};
        float left = Float.POSITIVE_INFINITY;
        float top = Float.POSITIVE_INFINITY;
        float right = Float.NEGATIVE_INFINITY;
        float bottom = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < 4; i++) {
            float x = a * xs[i] + c * ys[i] + tx;
            float y = b * xs[i] + d * ys[i] + ty;
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
        dst.set(left, top, right, bottom);
    }

    public RectF mapRect(RectF src) {
        RectF result = new RectF();
        mapRect(src, result);
        return result;
    }

    public RectF apply(RectF src) {
        return mapRect(src);
    }

    /**
     * Writes the transform as a column-major 4x4 GL matrix.
     */
    public void copyMatrixTo(float[] m) {
        for (int i = 0; i < 16; i++) {
            m[i] = 0;
        }
        // The index is column * 4 + row. Translation sits in the fourth column, and z passes
        // through.
        m[0] = a;
        m[1] = b;
        m[4] = c;
        m[5] = d;
        m[10] = 1;
        m[12] = tx;
        m[13] = ty;
        m[15] = 1;
    }

    public float[] getMatrix() {
        float[] m = new float[16];
        copyMatrixTo(m);
        return m;
    }

    /**
     * Element-wise interpolation from start (fraction 0) to end (fraction 1).
     */
    void interpolate(float fraction, Transform start, Transform end) {
        // This is not a rotation blend: halfway between identity and a 180 degree turn, a, b, c
        // and d are all 0.
        a = start.a + (end.a - start.a) * fraction;
        b = start.b + (end.b - start.b) * fraction;
        c = start.c + (end.c - start.c) * fraction;
        d = start.d + (end.d - start.d) * fraction;
        tx = start.tx + (end.tx - start.tx) * fraction;
        ty = start.ty + (end.ty - start.ty) * fraction;
    }

    @Override
    public String toString() {
        // Printed row by row: a c tx, then b d ty.
        return String.format(Locale.US, "Transform[%.3f %.3f %.3f; %.3f %.3f %.3f]",
                a, c, tx, b, d, ty);
    }
}
