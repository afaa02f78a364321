package garvifen;

import com.dravelin.garvifen.gpu.Texture;

import java.util.concurrent.Callable;

/**
 * Runs the fragment's preprocess on a background task, using the working texture captured at
 * submit time.
 */
class PreprocessCallable implements Callable<Texture> {
  final ToothWhitenFragment self;
  final Texture workingTexture;

  PreprocessCallable(ToothWhitenFragment self, Texture workingTexture) {
    this.self = self;
    this.workingTexture = workingTexture;
  }

  @Override
  public Texture call() {
    return self.preprocess(workingTexture);
  }
}
