/*
 * Reads texture values at given points by wrapping the texture in a temporary framebuffer and
 * calling glReadPixels once per point. setTexture and setPoints must both be called before read,
 * or read fails its state check.
 */
package com.dravelin.garvifen.gpu;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.opencv.core.Scalar;

import garvifen.Framebuffer;
import garvifen.Releasable;

/**
 * Reads the RGBA values (0-255) of a texture at a set of points. Points are in texture pixels and
 * are rounded down to the texel they fall in.
 */
class GatherTextureReader implements Releasable {
    private final int pointCount;
    /**
     * One four-byte direct buffer holds a single RGBA pixel and is reused for every point.
     */
    private final ByteBuffer pixel = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder());
    private Texture texture;
    private PointF[] points;

    GatherTextureReader(int pointCount) {
        Preconditions.checkArgument(pointCount > 0);
        this.pointCount = pointCount;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public void setPoints(PointF[] points) {
        // The array must match the count fixed at construction.
        Preconditions.checkArgument(points.length == pointCount);
        this.points = points;
    }

    public Scalar[] read() {
        Preconditions.checkState(texture != null && points != null);
        Scalar[] result = new Scalar[pointCount];
        Framebuffer framebuffer = new Framebuffer(texture);
        framebuffer.bind();
        for (int i = 0; i < pointCount; i++) {
            // Flooring picks the texel; clamping keeps edge points inside, e.g. x = -0.5 floors to
            // -1 and becomes 0, and x = width becomes width - 1.
            int x = clamp((int) Math.floor(points[i].x), texture.getWidth());
            int y = clamp((int) Math.floor(points[i].y), texture.getHeight());
            pixel.clear();
            GLES20.glReadPixels(x, y, 1, 1, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixel);
            // Masking with 0xff turns Java's signed bytes into 0-255, so byte -1 reads as 255.
            result[i] = new Scalar(pixel.get(0) & 0xff, pixel.get(1) & 0xff,
                    pixel.get(2) & 0xff, pixel.get(3) & 0xff);
        }
        framebuffer.unbind();
        framebuffer.release();
        return result;
    }

    private static int clamp(int value, int size) {
        return Math.max(0, Math.min(size - 1, value));
    }

    @Override
    public void release() {
        // Only drops the references; the texture itself is left alone.
        texture = null;
        points = null;
    }
}
