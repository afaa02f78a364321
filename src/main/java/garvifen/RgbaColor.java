/*
 * An immutable RGBA color made of four floats. scale returns a new instance, and writeTo packs the
 * components into a caller's float array in r, g, b, a order.
 */
package garvifen;

public class RgbaColor {

    public static final RgbaColor WHITE = new RgbaColor(1, 1, 1, 1);

    public static final RgbaColor TRANSPARENT = new RgbaColor(0, 0, 0, 0);

    private final float r;
    private final float g;
    private final float b;
    private final float a;

    public RgbaColor(float r, float g, float b, float a) {

        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }


    @Override
    public String toString() {
        // %g prints six significant digits, so WHITE prints as (1.00000,1.00000,1.00000,1.00000).
        return String.format("(%g,%g,%g,%g)", r, g, b, a);
    }


    /**
     * Alpha is scaled too. For example, WHITE.scale(0.5f) gives (0.5,0.5,0.5,0.5).
     */
    public RgbaColor scale(float s) {
        return new RgbaColor(r * s, g * s, b * s, a * s);
    }

    public float getR() {
        return r;
    }

    public float getG() {
        return g;
    }

    public float getB() {
        return b;
    }

    public float getA() {
        return a;
    }

    /**
     * Returns the next free index so calls can chain: offset 0 fills indices 0–3 and returns 4.
     * dst needs offset+4 slots.
     */
    public int writeTo(float[] dst, int offset) {
        dst[offset + 0] = r;
        dst[offset + 1] = g;
        dst[offset + 2] = b;
        dst[offset + 3] = a;

        return offset + 4;
    }

    /**
     * 4 floats × 32 bits ÷ 8 = 16 bytes.
     */
    public static int getSizeInBytes() {
        return 4 * Float.SIZE / Byte.SIZE;
    }
}
