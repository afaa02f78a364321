package garvifen;

import com.dravelin.garvifen.gpu.Texture;
import com.google.common.util.concurrent.FutureCallback;

/**
 * Releases the texture a future produces; a null result is skipped.
 */
class ReleaseCallback implements FutureCallback<Texture> {
  final ToothWhitenFragment fragment;

  ReleaseCallback(ToothWhitenFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Texture result) {
    releaseTexture(result);
  }

  public void releaseTexture(Texture texture) {
    if (texture != null) {
      texture.release();
    }
  }

  @Override
  public void onFailure(Throwable t) {
  }
}
