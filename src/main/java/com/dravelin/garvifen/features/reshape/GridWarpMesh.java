package com.dravelin.garvifen.features.reshape;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dravelin.garvifen.gpu.Texture;

import garvifen.EditSession;
import garvifen.MeshDrawer;
import garvifen.WarpParams;
import garvifen.WarpType;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Grid laid over the image that touch steps warp. Positions are in mesh units: the image's longer
 * side is 1 (scaleMatrix turns units into image pixels, orthoMatrix pixels into clip space). Each
 * vertex keeps its original place, which is also where it samples the working texture, so moving
 * a vertex drags that part of the image along. Every drag first saves the grid, and undo()
 * restores the last saved grid (the reshape screen's own undo). The grid maths is plain Java; only
 * draw() uses GL.
 */
public class GridWarpMesh {
    // Cells along the image's longer side.
    private static final int GRID_CELLS = 48;
    // Drawing state is shared by all meshes, like the shader registry's programs.
    private static MeshDrawer drawer;

    /**
     * Set only by the session constructor; draw() reads the working texture from it.
     */
    private EditSession session;
    private final float[] scaleMatrix;
    private final float[] orthoMatrix;
    private final float width;
    private final float height;
    private final int columns;
    private final int rows;
    /**
     * Starting place of each vertex, as x, y pairs row by row. Nothing after the constructor
     * writes to it.
     */
    private final float[] original;
    private final float[] positions;
    private final float[] texcoords;
    private final short[] indices;
    private final Deque<float[]> undoStack = new ArrayDeque<>();

    public GridWarpMesh(EditSession session, float[] scaleMatrix, float[] orthoMatrix) {
        this(scaleMatrix, orthoMatrix);
        this.session = session;
    }

    /**
     * The image size in mesh units comes from the two matrices: orthoMatrix spans the image in
     * pixels and scaleMatrix[0] is the longer side in pixels.
     */
    public GridWarpMesh(float[] scaleMatrix, float[] orthoMatrix) {
        this.scaleMatrix = scaleMatrix.clone();
        this.orthoMatrix = orthoMatrix.clone();
        // 2 / orthoMatrix[0] is the image width in pixels, and dividing by the longer side gives
        // units. A 4000 x 3000 image gives width 1 and height 0.75.
        width = 2 / orthoMatrix[0] / scaleMatrix[0];
        height = 2 / orthoMatrix[5] / scaleMatrix[0];
        // That image gets 48 columns and 36 rows. There is always at least one cell, even when a
        // side rounds to 0.
        columns = Math.max(1, Math.round(GRID_CELLS * width));
        rows = Math.max(1, Math.round(GRID_CELLS * height));

        // This counts vertices, not cells: 49 x 37 = 1813 in the example. With both sides at most
        // one unit, there are at most 49 x 49 = 2401 vertices, so the indices fit in a short.
        int count = (columns + 1) * (rows + 1);
        original = new float[count * 2];
        texcoords = new float[count * 2];
        for (int row = 0; row <= rows; row++) {
            for (int column = 0; column <= columns; column++) {
                int i = (row * (columns + 1) + column) * 2;
                texcoords[i] = column / (float) columns;
                texcoords[i + 1] = row / (float) rows;
                // A vertex starts where it samples the texture.
                original[i] = texcoords[i] * width;
                original[i + 1] = texcoords[i + 1] * height;
            }
        }
        // A copy, so warping never touches original.
        positions = original.clone();

        indices = new short[columns * rows * 6];
        int k = 0;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                short topLeft = (short) (row * (columns + 1) + column);
                // The vertex below is one row on, which is columns + 1 vertices further.
                short bottomLeft = (short) (topLeft + columns + 1);
                // Two triangles per cell, both with the same winding.
                short[] cell = {topLeft, (short) (topLeft + 1), bottomLeft,
                        (short) (topLeft + 1), (short) (bottomLeft + 1), bottomLeft};
                System.arraycopy(cell, 0, indices, k, 6);
                k += 6;
            }
        }
    }

    /**
     * Moves the vertices around the touch. params.settings holds the brush settings: x the
     * strength (share of the step applied at the centre), y the furthest a vertex may get from its
     * original place, z the squared radius of the Gaussian falloff. params.point is the touch
     * point and params.delta the step since the last point, both in mesh units; params.amount is the
     * scale factor, angle (radians) or push distance of the other warp types. Vertices on the image
     * border only slide along it.
     */
    public synchronized void warp(WarpType type, WarpParams params) {
        float strength = params.settings.x;
        float maxShift = params.settings.y;
        float radius2 = params.settings.z;
        // A zero or negative squared radius gives no usable falloff, so nothing moves.
        if (radius2 <= 0) {
            return;
        }
        float centerX = params.point.x;
        float centerY = params.point.y;
        if (type == WarpType.WarpOneDirection) {
            // The weights are taken where the finger was, so what was under it follows it.
            centerX -= params.delta.x;
            centerY -= params.delta.y;
        }
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            float y = positions[i + 1];
            float dx = x - centerX;
            float dy = y - centerY;
            // At the centre the weight is strength; at distance sqrt(radius2) it is strength *
            // e^-1, about 0.37 of it.
            float weight = strength * (float) Math.exp(-(dx * dx + dy * dy) / radius2);
            // Far vertices are skipped. With radius2 0.01 and strength 1, the cutoff falls at
            // about 0.34 units.
            if (weight < 1e-5f) {
                continue;
            }
            float newX = x;
            float newY = y;
            switch (type) {
                case WarpOneDirection:
                    newX += params.delta.x * weight;
                    newY += params.delta.y * weight;
                    break;
                case WarpBack:
                    // Moves the vertex that share of the way back toward its original place.
                    newX += (original[i] - x) * weight;
                    newY += (original[i + 1] - y) * weight;
                    break;
                case WarpScale:
                    // A positive amount pushes away from the touch point; a negative one pulls in.
                    newX += dx * params.amount * weight;
                    newY += dy * params.amount * weight;
                    break;
                case WarpRotate:
                    double angle = params.amount * weight;
                    newX = centerX + (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
                    newY = centerY + (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
                    break;
                case WarpBlow:
                    float length = (float) Math.hypot(dx, dy);
                    // A vertex exactly on the centre has no direction and stays where it is.
                    if (length > 0) {
                        newX += dx / length * params.amount * weight;
                        newY += dy / length * params.amount * weight;
                    }
                    break;
            }
            // The limit is on the total shift from the original place, so repeated steps stop at
            // maxShift.
            float shiftX = newX - original[i];
            float shiftY = newY - original[i + 1];
            float shift = (float) Math.hypot(shiftX, shiftY);
            if (shift > maxShift) {
                shiftX *= maxShift / shift;
                shiftY *= maxShift / shift;
            }
            int column = (i / 2) % (columns + 1);
            int row = (i / 2) / (columns + 1);
            // Border columns keep x and border rows keep y, so the image edge never moves inward
            // and corners stay put.
            if (column != 0 && column != columns) {
                positions[i] = original[i] + shiftX;
            }
            if (row != 0 && row != rows) {
                positions[i + 1] = original[i + 1] + shiftY;
            }
        }
    }

    /**
     * Saves the grid before a drag, so the drag can be undone.
     */
    public synchronized void beginDrag() {
        // A copy, since positions keeps changing during the drag. Call this once per drag, before
        // its first warp.
        undoStack.push(positions.clone());
    }

    /**
     * Undo: puts back the grid saved by the last beginDrag, if any.
     */
    public synchronized void undo() {
        if (!undoStack.isEmpty()) {
            float[] saved = undoStack.pop();
            // Copies into the existing array, so draw() keeps using the same one.
            System.arraycopy(saved, 0, positions, 0, positions.length);
        }
    }

    /**
     * Whether there is a drag left to undo.
     */
    public synchronized Boolean canUndo() {
        return !undoStack.isEmpty();
    }

    /**
     * Vertex position (x, y) in mesh units, for the vertex at column and row.
     */
    public synchronized float[] getPosition(int column, int row) {
        // column runs 0 to columns and row 0 to rows; the only check is the array's own.
        int i = (row * (columns + 1) + column) * 2;
        return new float[]{positions[i], positions[i + 1]};
    }

    /**
     * Draws the session's working texture through the warped grid into the bound framebuffer.
     * GL thread only.
     */
    public synchronized void draw() {
        // Created on the first draw, so on the GL thread.
        if (drawer == null) {
            drawer = new MeshDrawer();
        }
        float[] matrix = new float[16];
        // Maps mesh units to pixels, then pixels to clip space.
        Matrix.multiplyMM(matrix, 0, orthoMatrix, 0, scaleMatrix, 0);
        Texture texture = session.getWorkingTexture();
        drawer.drawTexture(texture, matrix, positions, texcoords, null, indices);
    }

    /**
     * Deletes the GL program named by handle (GridWarpMeshHandle releases through this).
     */
    public static void release(long handle) {
        GLES20.glDeleteProgram((int) handle);
    }
}
