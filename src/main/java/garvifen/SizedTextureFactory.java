/*
 * Creates textures whose width, height, pixel type, format and mipmap choice are fixed at
 * construction. get() exposes createTexture through ValueProvider, so every call builds a new
 * Texture. When mipmaps are requested, the texture is wrapped in a Framebuffer that is bound and
 * then released before the texture is returned.
 */
package garvifen;

import com.dravelin.garvifen.gpu.Texture;
import com.google.common.base.Preconditions;

/**
 * SizedTextureFactory creates textures according to specifications that was given in the constructor.
 * SizedTextureFactory is a ValueProvider.
 */
public class SizedTextureFactory implements ValueProvider {
    private final int width;
    private final int height;
    private final PixelType pixelType;
    private final PixelFormat pixelFormat;
    private final boolean generateMipmaps;

    public SizedTextureFactory(
            int width,
            int height,
            PixelType pixelType,
            PixelFormat pixelFormat,
            boolean generateMipmaps) {
        // A null type or format throws IllegalArgumentException. Width and height are stored
        // unchecked.
        Preconditions.checkArgument((pixelType != null) && (pixelFormat != null));
        this.width = width;
        this.height = height;
        this.pixelType = pixelType;
        this.pixelFormat = pixelFormat;
        this.generateMipmaps = generateMipmaps;
    }

    /**
     * No caching: each call allocates a fresh texture.
     */
    @Override
    public Object get() {
        return createTexture();
    }

    public Texture createTexture() {
        Texture texture = new Texture(width, height, pixelType, pixelFormat, true);
        if (generateMipmaps) {
            // Runs only when generateMipmaps is true. The Framebuffer is bound, released, and not
            // kept.
            Framebuffer fb = new Framebuffer(texture);
            fb.bind();
            fb.release();
        }
        return texture;
    }
}
