package garvifen;

/**
 * Recycles the given bitmap when run. Used as a completion listener.
 */
final class ReleaseRunnable2 implements Runnable {
  private final ExifBitmap resource;

  private ReleaseRunnable2(ExifBitmap bitmap) {
    this.resource = bitmap;
  }

  static Runnable of(ExifBitmap exifBitmap) {
    return new ReleaseRunnable2(exifBitmap);
  }

  @Override
  public void run() {
    resource.recycle();
  }
}
