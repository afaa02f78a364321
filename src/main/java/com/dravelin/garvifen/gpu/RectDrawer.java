package com.dravelin.garvifen.gpu;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import garvifen.Releasable;
import garvifen.ShaderProgram;
import garvifen.ShaderRegistry;

/**
 * Draws a rectangle of a texture into a rectangle of the target. The target rectangle goes through
 * the transform and then the projection; both are the identity until set, so by default it is in
 * clip coordinates (-1 to 1).
 */
public class RectDrawer implements Releasable {
    private static final int FLOATS_PER_VERTEX = 4;

    private final Texture texture;
    private final ShaderProgram program;
    private final float[] projection = new float[16];
    private final float[] transform = new float[16];
    /**
     * Four vertices of four floats (x, y, u, v) at four bytes each: 64 bytes.
     */
    private final FloatBuffer vertices = ByteBuffer.allocateDirect(4 * FLOATS_PER_VERTEX * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();

    public RectDrawer(Texture texture) {
        this.texture = texture;
        program = ShaderRegistry.getInstance().getProgram("LTTextureShader.vsh", "LTTextureShader.fsh");
        Matrix.setIdentityM(projection, 0);
        Matrix.setIdentityM(transform, 0);
    }

    public void setProjection(float[] matrix) {
        // Copied, so the caller may reuse its array.
        System.arraycopy(matrix, 0, projection, 0, 16);
    }

    public void setTransform(float[] matrix) {
        System.arraycopy(matrix, 0, transform, 0, 16);
    }

    /**
     * Draws src, in texture pixels, into dst. Corners correspond: (src.left, src.top) lands on
     * (dst.left, dst.top), so a dst with top and bottom swapped draws the rows upside down.
     */
    public void draw(RectF src, RectF dst) {
        // Dividing by the texture size turns pixel rectangles into 0-1 texture coordinates.
        float width = texture.getWidth();
        float height = texture.getHeight();
        vertices.clear();
        // The order top-left, top-right, bottom-left, bottom-right makes the strip's two triangles
        // cover the whole rectangle.
        putVertex(dst.left, dst.top, src.left / width, src.top / height);
        putVertex(dst.right, dst.top, src.right / width, src.top / height);
        putVertex(dst.left, dst.bottom, src.left / width, src.bottom / height);
        putVertex(dst.right, dst.bottom, src.right / width, src.bottom / height);

        program.setUniform("projection", projection);
        program.setUniform("modelview", transform);
        // Unit 0 here must match the sampler value set below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        texture.bind();
        program.setInt("texture", 0);
        drawQuad(program, vertices);
        texture.unbind();
    }

    private void putVertex(float x, float y, float u, float v) {
        vertices.put(x).put(y).put(u).put(v);
    }

    /**
     * Draws four vertices of (x, y, u, v) as a triangle strip through the program's position and
     * texcoord attributes.
     */
    private static void drawQuad(ShaderProgram program, FloatBuffer vertices) {
        int stride = FLOATS_PER_VERTEX * 4;
        int position = program.getAttributeLocation("position");
        int texcoord = program.getAttributeLocation("texcoord");
        // With no buffer bound, the pointers below read the client-side vertices.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        vertices.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, stride, vertices);
        GLES20.glEnableVertexAttribArray(position);
        // Texcoords start two floats into each vertex; the 16-byte stride steps over a whole
        // vertex.
        vertices.position(2);
        GLES20.glVertexAttribPointer(texcoord, 2, GLES20.GL_FLOAT, false, stride, vertices);
        GLES20.glEnableVertexAttribArray(texcoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabled again so later draws with other programs don't read these arrays.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texcoord);
    }

    /**
     * The program is shared through the registry, so nothing is freed here.
     */
    @Override
    public void release() {
    }
}
