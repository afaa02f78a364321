/*
 * Mutable marker geometry: a center, a radius, an angle in radians, a scale and a horizontal flip.
 * toRect gives the square bounds around the center, and writeMatrix builds a 4x4 OpenGL model
 * matrix. That matrix rotates about z, scales by the radius (negated on x when flipped) and then
 * places the center in the translation slots.
 */
package garvifen;

import android.graphics.RectF;
import android.opengl.Matrix;

public class PointTransform {
    private float centerX = 0f;
    private float centerY = 0f;
    private float radius = 0f;
    private float angle = 0f;
    private float scale = 0f;
    private boolean flipped = false;

    public PointTransform() {
    }

    public PointTransform(float centerX, float centerY, float radius, float angle, float scale, boolean flipped) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.angle = angle;
        this.scale = scale;
        this.flipped = flipped;
    }

    /**
     * Copies all six fields, so later changes to either object do not affect the other.
     */
    public PointTransform(PointTransform other) {
        this(other.centerX, other.centerY, other.radius, other.angle, other.scale, other.flipped);
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float value) {
        centerX = value;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float value) {
        centerY = value;
    }

    public void setCenter(float x, float y) {
        setCenterX(x);
        setCenterY(y);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float value) {
        radius = value;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float value) {
        angle = value;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float value) {
        scale = value;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean value) {
        flipped = value;
    }

    /**
     * Ignores the angle, e.g. center (5, 5) with radius 2 gives (3, 3, 7, 7); it fills the
     * caller's rect rather than allocating a new one.
     */
    public void toRect(RectF boundingRect) {
        float minX = centerX - radius;
        float maxX = centerX + radius;
        float minY = centerY - radius;
        float maxY = centerY + radius;
        boundingRect.set(minX, minY, maxX, maxY);
    }

    public void writeMatrix(float[] mat) {
        Matrix.setIdentityM(mat, 0);

        // Converts radians for Matrix.rotateM, e.g. PI/2 becomes 90.
        float degrees = (float) (angle * (180 / Math.PI));
        Matrix.rotateM(mat, 0, degrees, 0f, 0f, 1f);

        float sx = radius;
        if (flipped) {
            sx = -sx;
        }

        Matrix.scaleM(mat, 0, sx, radius, 1f);

        // In column-major order, indices 12 and 13 are the x and y translation; writing them
        // directly keeps the center from being rotated or scaled.
        mat[12] = centerX;
        mat[13] = centerY;
    }
}
