/*
 * Each get calls copy() on the wrapped texture instead of returning it directly; BrushRenderer
 * passes it to session.getOrCreate.
 */
package garvifen;

import com.dravelin.garvifen.gpu.Texture;

public class TextureSupplier implements ValueProvider<Texture> {
  private final Texture texture;

  public TextureSupplier(Texture texture) {
    this.texture = texture;
  }

  @Override
  public Texture get() {
    return getTexture();
  }

  public Texture getTexture() {
    return texture.copy();
  }
}
