package garvifen;

import android.opengl.GLES30;

/**
 * PixelType provides a consistent and simpler (Java/C#) alias for OpenGL pixel data types.
 */
public enum  PixelType {
    BYTE(GLES30.GL_UNSIGNED_BYTE, 1),
    // GL_HALF_FLOAT_OES
    HALF_FLOAT(36193, 2),
    FLOAT(GLES30.GL_FLOAT, 4);

    private final int glType;
    /**
     * Size in bytes of one channel value: 1 for BYTE, 2 for HALF_FLOAT, 4 for FLOAT.
     */
    private final int componentSize;

    PixelType(int glType, int componentSize) {
        this.glType = glType;
        this.componentSize = componentSize;
    }

    public int getGlType() {
        return glType;
    }

    public int getComponentSize() {
        return componentSize;
    }
}
