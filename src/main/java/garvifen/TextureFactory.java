package garvifen;

import com.dravelin.garvifen.gpu.Texture;
import com.google.common.base.Preconditions;

/**
 * Builds a texture on demand with the given properties.
 */
public class TextureFactory implements ValueProvider<Texture> {
  private final int width;
  private final int height;
  private final PixelType precision;
  private final PixelFormat format;
  private final boolean allocate;

  /**
   * Produces a 1x1 texture that is not allocated; only the precision and format are required.
   */
  public TextureFactory(PixelType precision, PixelFormat format) {
    Preconditions.checkArgument(precision != null && format != null);
    width = height = 1;
    this.precision = precision;
    this.format = format;
    allocate = false;
  }

  /**
   * Copies size, precision and format from the given texture, with allocate set to true.
   */
  public TextureFactory(Texture texture) {
    this(texture.getWidth(), texture.getHeight(), texture.getPrecision(), texture.getFormat(), true);
  }

  private TextureFactory(int width, int height, PixelType precision, PixelFormat format,
                         boolean allocate) {
    this.width = width;
    this.height = height;
    this.precision = precision;
    this.format = format;
    this.allocate = allocate;
  }

  @Override
  public Texture get() {
    return toTexture();
  }

  /**
   * Builds a new texture on every call; the caller must release each one.
   */
  public Texture toTexture() {
    return new Texture(width, height, precision, format, allocate);
  }
}
