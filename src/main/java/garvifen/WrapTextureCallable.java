/*
 * Reads a Texture back into a bitmap and wraps it as an ExifBitmap, as a Callable that
 * TextureStorage submits to its texture executor.
 */
package garvifen;

import com.dravelin.garvifen.gpu.Texture;

import java.util.concurrent.Callable;

class WrapTextureCallable implements Callable {
  final TextureStorage storage;
  final Texture texture;

  WrapTextureCallable(TextureStorage storage, Texture texture) {
    this.storage = storage;
    this.texture = texture;
  }

  @Override
  public Object call() {
    return wrapTexture();
  }

  public ExifBitmap wrapTexture() {
    return ExifBitmap.of(texture.toBitmap());
  }
}
