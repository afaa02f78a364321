/*
 * Describes one interleaved vertex of position, texture coordinate, centre coordinate and
 * intensity colour. It writes a vertex into a float array and tells OpenGL ES 2.0 where each
 * shader attribute sits within that layout. getStride gives the byte size of one vertex, and
 * bindAttributes uses it as the step between vertices. The field order written by readFrom must
 * match the byte offsets used in bindAttributes.
 */
package garvifen;

import android.opengl.GLES20;

class VertexLayout {
    Vector2 position;
    Vector2 texcoord;
    Vector2 centercoord;
    RgbaColor intensity;

    /**
     * Byte size of one vertex: three Vector2 sizes plus one RgbaColor size.
     */
    public static int getStride() {
        return Vector2.getSizeInBytes()   // position
                + Vector2.getSizeInBytes()  // texcoord
                + Vector2.getSizeInBytes()  // centercoord
                + RgbaColor.getSizeInBytes(); // intensity
    }

    /**
     * Despite its name, this writes into trianglesBuffer starting at index. Each writeTo returns
     * the next free index, and the result is the index just past intensity.
     */
    public int readFrom(float[] trianglesBuffer, int index) {
        int ret = position.writeTo(trianglesBuffer, index);
        ret = texcoord.writeTo(trianglesBuffer, ret);
        ret = centercoord.writeTo(trianglesBuffer, ret);
        return intensity.writeTo(trianglesBuffer, ret);
    }

    public static void bindAttributes(ShaderProgram program) {
        final int stride = VertexLayout.getStride();
        final int positionIndex = program.getAttributeLocation("position");
        // Position has no -1 check and is always enabled at offset 0. The offsets are byte offsets
        // into the array buffer bound when this runs.
        GLES20.glEnableVertexAttribArray(positionIndex);
        GLES20.glVertexAttribPointer(positionIndex, 2, GLES20.GL_FLOAT, false,
                stride, 0);
        final int texcoordIndex = program.getAttributeLocation("texcoord");
        // Each optional attribute is skipped when the program returns -1 for its name.
        if(texcoordIndex != -1) {
            GLES20.glEnableVertexAttribArray(texcoordIndex);
            GLES20.glVertexAttribPointer(texcoordIndex, 2, GLES20.GL_FLOAT, false,
                    stride, Vector2.getSizeInBytes());
        }
        final int centercoordIndex = program.getAttributeLocation("centercoord");
        if(centercoordIndex != -1) {
            GLES20.glEnableVertexAttribArray(centercoordIndex);
            GLES20.glVertexAttribPointer(program.getAttributeLocation("centercoord"), 2, GLES20.GL_FLOAT, false,
                    stride, 2 * Vector2.getSizeInBytes());
        }
        final int intensityIndex = program.getAttributeLocation("intensity");
        if(intensityIndex != -1) {
            GLES20.glEnableVertexAttribArray(intensityIndex);
            // Intensity starts after three Vector2s and reads three float components, while the
            // stride still steps over the full RgbaColor size.
            GLES20.glVertexAttribPointer(intensityIndex, 3, GLES20.GL_FLOAT, false,
                    stride, 3 * Vector2.getSizeInBytes());
        }
    }

}
