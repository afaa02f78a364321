/*
 * Draws an arrow-like pointer at the end of a segment, made of a body and a wider outline, each a
 * SmoothDrawer over a fixed vertex list. The shape lies in unit model space with its base between
 * x = -1 and 1 and a peak at (0, 1). draw aims the shape along the segment from (x1, y1) to (x2,
 * y2), scales it to width by height and places it at (x2, y2), using the navigation model's ortho
 * matrix as the view. release frees both drawers.
 */
package garvifen;

import android.opengl.Matrix;

import com.dravelin.garvifen.gpu.SmoothDrawer;

public class PointerDrawer implements Releasable {
    private final float width;
    private final float height;
    private final float totalHeight;

    private final SmoothDrawer bodyDrawer;
    private final SmoothDrawer outlineDrawer;

    private final FloatRect[] bodyVertices;
    private final FloatRect[] outlineVertices;

    private final float[] modelMatrix = new float[16];
    private final float[] viewMatrix = new float[16];

    private final float xUnit;
    private final float xOffset;
    private final float yOffset;

    public PointerDrawer(float width, float height) {
        // Non-positive sizes are rejected, which also prevents the divisions below from dividing
        // by zero.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }

        this.height = height;
        this.width = width;
        // For width 20, xUnit is 0.1, which the later scaling by width turns back into 2.
        xUnit = 2 / width;
        totalHeight = height + 4f + 2f;

        // Ten units after scaling, e.g. width 20 gives xOffset 0.5.
        xOffset = 10f / width;
        yOffset = 10f / height;

        bodyVertices = new FloatRect[]{
                new FloatRect(-1f, -0f, 0f, 1f),
                new FloatRect(-xUnit, 0f, 0f, 1f),
                new FloatRect(0f, 1f, 0f, 1f),
                new FloatRect(xUnit, 0f, 0f, 1f),
                new FloatRect(1f, -0f, 0f, 1f),
        };

        outlineVertices = new FloatRect[]{
                new FloatRect(-xUnit, -yOffset, 15f, 1f),
                new FloatRect(-xUnit, 0f, 0f, 1f),
                new FloatRect(-1f, -0f - yOffset, 15f, 1f),
                new FloatRect(-1f, -0f, 0f, 1f),
                new FloatRect(-1f - xOffset, -0f, 15f, 1f),
                new FloatRect(0f, 1f, 0f, 1f),
                new FloatRect(-xOffset, 1f, 15f, 1f),
                new FloatRect(0f, 1f, 0f, 1f),
                new FloatRect(0f, yOffset + 1f, 20f, 1f),
                new FloatRect(xOffset, 1f, 15f, 1f),
                new FloatRect(0f, 1f, 0f, 1f),
                new FloatRect(xOffset + 1f, -0f, 15f, 1f),
                new FloatRect(1f, -0f, 0f, 1f),
                new FloatRect(1f, -0f - yOffset, 15f, 1f),
                new FloatRect(xUnit, 0f, 0f, 1f),
                new FloatRect(xUnit, -yOffset, 15f, 1f),
        };

        bodyDrawer = new SmoothDrawer();
        bodyDrawer.setVertices(bodyVertices);
        bodyDrawer.setLineWidth(2f);
        bodyDrawer.setOffset(0f);

        outlineDrawer = new SmoothDrawer();
        outlineDrawer.setVertices(outlineVertices);
        outlineDrawer.setLineWidth(4f);
        outlineDrawer.setOffset(2f);
    }

    @Override
    public void release() {
        bodyDrawer.release();
        outlineDrawer.release();
    }

    public void draw(NavigationModel navModel, float x1, float y1, float x2, float y2, float alpha) {
        double angle;
        float dx = x2 - x1;
        float dy = y2 - y1;

        // Subtracting 90 degrees aims the model's +y peak along the segment; for a segment along
        // +x, atan2 gives 0, and rotating by -90 degrees maps (0, 1) to (1, 0).
        angle = Math.atan2(dy, dx) + (-Math.PI / 2);
        navModel.loadOrthoMatrix(viewMatrix);
        float degrees = (float) Math.toDegrees(angle);
        Matrix.setRotateM(modelMatrix, 0, degrees, 0f, 0f, 1f);
        // scaleM multiplies on the right, so vertices are scaled before rotation; a z scale of 0
        // flattens the shape.
        Matrix.scaleM(modelMatrix, 0, width, height, 0f);
        // The base center (0, 0) lands on (x2, y2), so the peak extends height units beyond the
        // segment's end.
        modelMatrix[12] = x2;
        modelMatrix[13] = y2;

        bodyDrawer.setModelMatrix(modelMatrix);
        bodyDrawer.setViewMatrix(viewMatrix);
        bodyDrawer.setAlpha(alpha);
        // The body is drawn first, so the outline is drawn over it.
        bodyDrawer.draw();

        outlineDrawer.setModelMatrix(modelMatrix);
        outlineDrawer.setViewMatrix(viewMatrix);
        outlineDrawer.setAlpha(alpha);

        outlineDrawer.draw();
    }

    public float getTotalHeight() {
        return totalHeight;
    }

    public float getHeight() {
        return height;
    }
}
