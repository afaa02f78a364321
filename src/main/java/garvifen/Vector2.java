/*
 * An immutable 2D float vector. Arithmetic returns new instances, and writeTo packs x then y into
 * a caller's float array.
 */
package garvifen;

import android.graphics.PointF;

public class Vector2 {
    public static Vector2 ZERO = new Vector2(0, 0);
    public static Vector2 ONE = new Vector2(1, 1);
    public static Vector2 UNIT_X = new Vector2(1, 0);
    public static Vector2 UNIT_Y = new Vector2(0, 1);

    private final float x;
    private final float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the point's coordinates, so later changes to the PointF do not affect this vector.
     */
    public Vector2(PointF ref) {
        this.x = ref.x;
        this.y = ref.y;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }

    public float length() {
        // Math.hypot avoids overflow in the intermediate squares. For example, (3,4) gives 5.
        return (float) Math.hypot(x, y);
    }

    public Vector2 normalize() {
        // For example, (3,4) becomes (0.6,0.8). A zero vector gives 0/0, which is NaN in both
        // components, and no exception is thrown.
        float len = length();
        return new Vector2(x / len, y / len);
    }

    public Vector2 subtract(Vector2 rhs) {
        return new Vector2(x - rhs.x, y - rhs.y);
    }

    public Vector2 add(Vector2 rhs) {
        return new Vector2(x + rhs.x, y + rhs.y);
    }

    public Vector2 multiply(float s) {
        return new Vector2(x * s, y * s);
    }

    /**
     * Equals subtract(ref).length() without allocating an intermediate vector.
     */
    public float distanceTo(Vector2 ref) {
        return (float)Math.hypot(x - ref.x, y - ref.y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Returns the next free index. For example, offset 4 fills indices 4 and 5 and returns 6.
     */
    public int writeTo(float[] dst, int offset) {
        dst[offset + 0] = x;
        dst[offset + 1] = y;
        return offset + 2;
    }

    /**
     * 2 floats × 32 bits ÷ 8 = 8 bytes.
     */
    public static int getSizeInBytes() {
        return 2 * Float.SIZE / Byte.SIZE;
    }
}
