/*
 * Immutable holder for an integer rectangle's four edges together with a float scale.
 */
package garvifen;

public class FrameBounds {
    public final int left, top, right, bottom;
    public final float scale;

    public FrameBounds(int left, int top, int right, int bottom, float scale) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.scale = scale;
    }
}
