package com.dravelin.garvifen.gpu;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import garvifen.FloatRect;
import garvifen.Releasable;
import garvifen.ShaderProgram;
import garvifen.ShaderRegistry;

/**
 * Draws soft-edged white overlays: circles and lines (as paths) and triangle strips given as
 * vertices. Each vertex carries a distance and a weight; a pixel is covered where its distance
 * lies between offset and offset + lineWidth, fading over blurRadius * softness on both sides,
 * times weight and alpha. Positions go through the model, view and projection matrices, which
 * are the identity until set.
 */
public class SmoothDrawer implements Releasable {
    private static final int FLOATS_PER_VERTEX = 4;
    private static final int CIRCLE_SEGMENTS = 64;

    private final ShaderProgram program;
    private final float[] modelMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];
    private float blurRadius = 1;
    private float softness = 1;
    private float alpha = 1;
    private float lineWidth = 2;
    private float offset;
    private float radius = 1;
    private float[] vertices = new float[0];
    /**
     * Path vertices, four floats each, in an array that grows by doubling; 256 floats hold 64
     * vertices.
     */
    private float[] path = new float[256];
    /**
     * Counts floats, not vertices.
     */
    private int pathLength;

    public SmoothDrawer() {
        program = ShaderRegistry.getInstance().getProgram("SmoothDrawer.vsh", "SmoothDrawer.fsh");
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.setIdentityM(projectionMatrix, 0);
    }

    public void setModelMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, modelMatrix, 0, 16);
    }

    public void setViewMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, viewMatrix, 0, 16);
    }

    public void setProjectionMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, projectionMatrix, 0, 16);
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setSoftness(float softness) {
        this.softness = softness;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * The size of the rings drawn by drawAt relative to the radius given there; 1 until set, so
     * animating it from 0 to 1 grows the ring in.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * A triangle strip; each FloatRect holds x, y, distance and weight as left, top, right and
     * bottom.
     */
    public void setVertices(FloatRect[] rects) {
        // Replaces the previous strip; an empty array makes draw() do nothing.
        vertices = new float[rects.length * FLOATS_PER_VERTEX];
        for (int i = 0; i < rects.length; i++) {
            // The stride of 4 here matches FLOATS_PER_VERTEX.
            vertices[i * 4] = rects[i].left;
            vertices[i * 4 + 1] = rects[i].top;
            vertices[i * 4 + 2] = rects[i].right;
            vertices[i * 4 + 3] = rects[i].bottom;
        }
    }

    public void draw() {
        render(vertices, vertices.length, GLES20.GL_TRIANGLE_STRIP);
    }

    public void beginPath() {
        pathLength = 0;
    }

    /**
     * Draws the circles and lines added since beginPath.
     */
    public void endPath() {
        render(path, pathLength, GLES20.GL_TRIANGLES);
        // Cleared so the next endPath does not draw these again.
        pathLength = 0;
    }

    /**
     * Same as beginPath; end() is the same as endPath.
     */
    public void begin() {
        beginPath();
    }

    public void end() {
        endPath();
    }

    /**
     * Adds a ring of the given radius times the one set with setRadius.
     */
    public void drawAt(PointF center, float ringRadius) {
        drawCircle(center, ringRadius * radius);
    }

    /**
     * Adds the outline of a circle, lineWidth wide, centred on the circle.
     */
    public void drawCircle(PointF center, float circleRadius) {
        float reach = getReach();
        // Clamped at 0, so a circle smaller than the reach is filled to its centre instead of
        // folding over.
        float inner = Math.max(circleRadius - reach, 0);
        float outer = circleRadius + reach;
        // Each of the 64 segments adds two bands of 6 vertices, which makes 768 vertices (3072
        // floats) per circle.
        for (int i = 0; i < CIRCLE_SEGMENTS; i++) {
            double a0 = 2 * Math.PI * i / CIRCLE_SEGMENTS;
            double a1 = 2 * Math.PI * (i + 1) / CIRCLE_SEGMENTS;
            float c0 = (float) Math.cos(a0);
            float s0 = (float) Math.sin(a0);
            float c1 = (float) Math.cos(a1);
            float s1 = (float) Math.sin(a1);
            // The inner band's edge distance is the actual gap, which is less than reach when
            // inner was clamped.
            addBand(center.x + c0 * inner, center.y + s0 * inner, circleRadius - inner,
                    center.x + c1 * inner, center.y + s1 * inner,
                    center.x + c0 * circleRadius, center.y + s0 * circleRadius,
                    center.x + c1 * circleRadius, center.y + s1 * circleRadius);
            addBand(center.x + c0 * outer, center.y + s0 * outer, reach,
                    center.x + c1 * outer, center.y + s1 * outer,
                    center.x + c0 * circleRadius, center.y + s0 * circleRadius,
                    center.x + c1 * circleRadius, center.y + s1 * circleRadius);
        }
    }

    /**
     * Adds a line from (x1, y1) to (x2, y2), lineWidth wide.
     */
    public void drawLine(float x1, float y1, float x2, float y2) {
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        // A zero-length line has no direction to take a normal from.
        if (length == 0) {
            return;
        }
        float reach = getReach();
        // The unit normal to the line, scaled to reach; one band goes on each side.
        float nx = -(y2 - y1) / length * reach;
        float ny = (x2 - x1) / length * reach;
        addBand(x1 + nx, y1 + ny, reach, x2 + nx, y2 + ny, x1, y1, x2, y2);
        addBand(x1 - nx, y1 - ny, reach, x2 - nx, y2 - ny, x1, y1, x2, y2);
    }

    /**
     * How far a stroke's pixels reach from its centre line: half the width plus the fade.
     */
    private float getReach() {
        // With lineWidth 2, blurRadius 1 and softness 1, the reach is 2.
        return lineWidth / 2 + blurRadius * softness;
    }

    /**
     * Adds two triangles between an edge (distance edgeDistance from the centre line) and the
     * centre line. Distances are stored so the centre line sits in the middle of the covered
     * band.
     */
    private void addBand(float ex0, float ey0, float edgeDistance, float ex1, float ey1,
                         float cx0, float cy0, float cx1, float cy1) {
        // With offset 0 and lineWidth 2, the centre line gets distance 1 and an edge at reach 2
        // gets 3. Distances grow away from the line on both sides.
        float centre = offset + lineWidth / 2;
        float edge = centre + edgeDistance;
        // Triangles (e0, c0, e1) and (e1, c0, c1) cover the quad between the edge and the centre
        // line.
        addVertex(ex0, ey0, edge);
        addVertex(cx0, cy0, centre);
        addVertex(ex1, ey1, edge);
        addVertex(ex1, ey1, edge);
        addVertex(cx0, cy0, centre);
        addVertex(cx1, cy1, centre);
    }

    private void addVertex(float x, float y, float distance) {
        // Doubling once is enough, since the length stays a multiple of 4 and a vertex needs 4
        // floats.
        if (pathLength + FLOATS_PER_VERTEX > path.length) {
            float[] larger = new float[path.length * 2];
            System.arraycopy(path, 0, larger, 0, pathLength);
            path = larger;
        }
        path[pathLength++] = x;
        path[pathLength++] = y;
        path[pathLength++] = distance;
        // Path vertices always have weight 1.
        path[pathLength++] = 1;
    }

    private void render(float[] data, int length, int mode) {
        // Nothing was added or set, so no draw call is made.
        if (length == 0) {
            return;
        }
        FloatBuffer buffer = ByteBuffer.allocateDirect(length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(data, 0, length);
        float[] modelView = new float[16];
        float[] mvp = new float[16];
        // The product is projection * view * model, applied to positions from right to left.
        Matrix.multiplyMM(modelView, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvp, 0, projectionMatrix, 0, modelView, 0);

        program.setUniform("mvp", mvp);
        program.setFloat("alpha", alpha);
        program.setFloat("lineWidth", lineWidth);
        program.setFloat("offset", offset);
        // Kept above zero even when blurRadius or softness is 0.
        program.setFloat("fade", Math.max(blurRadius * softness, 0.001f));

        int stride = FLOATS_PER_VERTEX * 4;
        int position = program.getAttributeLocation("position");
        int params = program.getAttributeLocation("params");
        // The arrays are client-side, so no buffer object may be bound.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        buffer.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, stride, buffer);
        GLES20.glEnableVertexAttribArray(position);
        // params (distance, weight) start two floats into each vertex.
        buffer.position(2);
        GLES20.glVertexAttribPointer(params, 2, GLES20.GL_FLOAT, false, stride, buffer);
        GLES20.glEnableVertexAttribArray(params);

        // Premultiplied white over what is drawn; the blend state is put back afterwards.
        boolean blend = GLES20.glIsEnabled(GLES20.GL_BLEND);
        // RGB and alpha factors are saved separately, so a separate blend function set by the
        // caller survives.
        int[] func = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_BLEND_SRC_RGB, func, 0);
        GLES20.glGetIntegerv(GLES20.GL_BLEND_DST_RGB, func, 1);
        GLES20.glGetIntegerv(GLES20.GL_BLEND_SRC_ALPHA, func, 2);
        GLES20.glGetIntegerv(GLES20.GL_BLEND_DST_ALPHA, func, 3);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Four floats per vertex.
        GLES20.glDrawArrays(mode, 0, length / FLOATS_PER_VERTEX);
        // Restores the caller's factors; the enable flag is restored below.
        GLES20.glBlendFuncSeparate(func[0], func[1], func[2], func[3]);
        if (!blend) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(params);
    }

    /**
     * The program is shared through the registry, so nothing is freed here.
     */
    @Override
    public void release() {
    }
}
