/*
 * Pairs each OpenGL pixel format constant with its channel count. For example, RGBA maps to
 * GL_RGBA with 4 channels and LUMINANCE to GL_LUMINANCE with 1.
 */
package garvifen;

import android.opengl.GLES30;

public enum  PixelFormat {
    RGB(GLES30.GL_RGB, 3),
    RGBA(GLES30.GL_RGBA, 4),
    LUMINANCE(GLES30.GL_LUMINANCE, 1),
    LUMINANCE_ALPHA(GLES30.GL_LUMINANCE_ALPHA, 2);

    private final int glFormat;
    private final int channelCount;

    PixelFormat(int glFormat, int channelCount) {
        this.glFormat = glFormat;
        this.channelCount = channelCount;
    }

    public int getGlFormat() {
        return glFormat;
    }

    public int getChannelCount() {
        return channelCount;
    }

}
