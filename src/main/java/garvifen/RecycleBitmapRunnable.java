/*
 * Wraps recycling an ExifBitmap as a Runnable, for example a listener that frees the bitmap once a
 * save future completes.
 */
package garvifen;

final class RecycleBitmapRunnable implements Runnable {
  private final ExifBitmap resource;

  private RecycleBitmapRunnable(ExifBitmap bitmap) {
    this.resource = bitmap;
  }

  static Runnable of(ExifBitmap exifBitmap) {
    return new RecycleBitmapRunnable(exifBitmap);
  }

  @Override
  public void run() {
    resource.recycle();
  }
}
