package garvifen;

import android.opengl.GLES20;

import java.util.Locale;

/**
 * Limits and capabilities of the GL device, read once on the GL thread.
 */
public class GlInfo {
    /**
     * Used when the driver reports no maximum texture size (0): every ES 2.0 GPU the app supports
     * handles 2048.
     */
    static final int FALLBACK_TEXTURE_SIZE = 2048;
    /**
     * GPUs below this texture size are treated as limited.
     */
    static final int FULL_TEXTURE_SIZE = 4096;

    private final int maxTextureSize;
    private final int viewportWidth;
    private final int viewportHeight;
    private final String vendor;
    private final String renderer;
    private final String extensions;

    /**
     * Zero sizes mean that the driver answered nothing; they fall back to FALLBACK_TEXTURE_SIZE,
     * and zero viewport sizes to the texture size.
     */
    public GlInfo(int maxTextureSize, int viewportWidth, int viewportHeight, String vendor,
                  String renderer, String extensions) {
        this.maxTextureSize = maxTextureSize > 0 ? maxTextureSize : FALLBACK_TEXTURE_SIZE;
        // This falls back to the resolved texture size. For example, 0 with no texture size
        // reported becomes 2048.
        this.viewportWidth = viewportWidth > 0 ? viewportWidth : this.maxTextureSize;
        this.viewportHeight = viewportHeight > 0 ? viewportHeight : this.maxTextureSize;
        this.vendor = vendor == null ? "" : vendor;
        this.renderer = renderer == null ? "" : renderer;
        this.extensions = extensions == null ? "" : extensions;
    }

    /**
     * Reads the values of the context current on this thread.
     */
    static GlInfo query() {
        // Two ints, because GL_MAX_VIEWPORT_DIMS returns width and height.
        int[] values = new int[2];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, values, 0);
        int textureSize = values[0];
        // Reset so a viewport query that writes nothing reads 0 and falls back, instead of reusing
        // the texture size.
        values[0] = 0;
        GLES20.glGetIntegerv(GLES20.GL_MAX_VIEWPORT_DIMS, values, 0);
        return new GlInfo(textureSize, values[0], values[1], GLES20.glGetString(GLES20.GL_VENDOR),
                GLES20.glGetString(GLES20.GL_RENDERER), GLES20.glGetString(GLES20.GL_EXTENSIONS));
    }

    public int getMaxTextureSize() {
        return maxTextureSize;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }

    /**
     * The pixel count of the largest square texture, e.g. 16777216 for 4096.
     */
    public int getGpuPixelLimit() {
        // Multiplied as a long, since 65536 squared overflows int. The result is capped at
        // Integer.MAX_VALUE.
        return (int) Math.min((long) maxTextureSize * maxTextureSize, Integer.MAX_VALUE);
    }

    public String getVendor() {
        return vendor;
    }

    public String getRenderer() {
        return renderer;
    }

    public boolean isLimited() {
        // The 2048 fallback counts as limited.
        return maxTextureSize < FULL_TEXTURE_SIZE;
    }

    /**
     * GL ES 2.0 repeats and mipmaps power-of-two textures only, unless the driver has one of
     * these extensions.
     */
    public boolean supportsNpot() {
        // contains matches substrings of the space-separated extension list.
        return extensions.contains("GL_OES_texture_npot")
                || extensions.contains("GL_ARB_texture_non_power_of_two");
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "GlInfo[vendor=%s, renderer=%s, maxTexture=%d, viewport=%dx%d]",
                vendor, renderer, maxTextureSize, viewportWidth, viewportHeight);
    }
}
