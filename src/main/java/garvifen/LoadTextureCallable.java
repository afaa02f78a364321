/*
 * Builds a Texture from an ExifBitmap's bitmap and, when release is true, recycles the ExifBitmap
 * afterwards; TextureStorage submits it to its executor.
 */
package garvifen;

import com.dravelin.garvifen.gpu.Texture;

import java.util.concurrent.Callable;

class LoadTextureCallable implements Callable {
  final TextureStorage storage;
  final ExifBitmap resource;
  final boolean release;

  LoadTextureCallable(TextureStorage storage, ExifBitmap resource, boolean release) {
    this.storage = storage;
    this.resource = resource;
    this.release = release;
  }

  @Override
  public Object call() {
    return loadTexture();
  }

  public Texture loadTexture() {
    Texture texture = new Texture(resource.getBitmap());
    // Recycling comes after the Texture constructor, so the bitmap is still usable while the
    // Texture is built.
    if (release) {
      resource.recycle();
    }
    return texture;
  }
}
