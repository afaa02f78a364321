package garvifen;

import com.dravelin.garvifen.gpu.Texture;
import com.google.common.base.Preconditions;

/**
 * Builds a texture on demand with the given properties.
 */
public class TextureFactory implements ValueProvider<Texture> {
  private final int width;
  private final int height;
  private final PixelType format;
  private final PixelFormat sampler;
  private final boolean ownsImage;

  /**
   * Produces a 1x1 texture that does not own its image; only the formats are required.
   */
  public TextureFactory(PixelType format, PixelFormat sampler) {
    Preconditions.checkArgument(format != null && sampler != null);
    width = height = 1;
    this.format = format;
    this.sampler = sampler;
    ownsImage = false;
  }

  /**
   * Copies size, precision and format from the given texture, with ownsImage set to true.
   */
  public TextureFactory(Texture texture) {
    this(texture.getWidth(), texture.getHeight(), texture.getPrecision(), texture.getFormat(), true);
  }

  private TextureFactory(int width, int height, PixelType format, PixelFormat sampler,
                         boolean ownsImage) {
    this.width = width;
    this.height = height;
    this.format = format;
    this.sampler = sampler;
    this.ownsImage = ownsImage;
  }

  @Override
  public Texture get() {
    return toTexture();
  }

  /**
   * Builds a new texture on every call; the caller must release each one.
   */
  public Texture toTexture() {
    return new Texture(width, height, format, sampler, ownsImage);
  }
}
