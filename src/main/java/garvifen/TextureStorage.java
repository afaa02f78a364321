package garvifen;

import com.google.common.util.concurrent.MoreExecutors;
import com.dravelin.garvifen.gpu.Texture;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

/**
 * Used to load OpenGL textures from bitmaps and to read them back into bitmaps. Texture operations
 * are executed in the provided {@link #executor}, saving to file in {@link #ioExecutor}.
 */
class TextureStorage {

  private final ListeningExecutorService executor;
  private final ListeningExecutorService ioExecutor;

  public TextureStorage(ListeningExecutorService executor, ListeningExecutorService ioExecutor) {
    this.executor = executor;
    this.ioExecutor = ioExecutor;
  }

  /**
   * Loads texture from given bitmap, recycling it afterwards if requested. Bitmap should not be
   * recycled until returned future is done.
   */
  public ListenableFuture<Texture> loadTexture(ExifBitmap resource, boolean recycleResource) {
    Preconditions.checkNotNull(resource);
    Callable<Texture> load = new LoadTextureCallable(this, resource, recycleResource);
    return executor.submit(load);
  }

  /**
   * The texture is read back on executor into an ExifBitmap.
   */
  public ListenableFuture<ExifBitmap> wrapTexture(Texture texture) {
    return executor.submit(new WrapTextureCallable(this, texture));
  }

  public ListenableFuture<File> saveTexture(Texture texture, Map<String, String> exifData, File file) {
    // The bitmap is built on executor and written on ioExecutor. The returned future completes
    // when the file write does.
    return Futures.transformAsync(wrapTexture(texture), input -> {
      input.setExifData(exifData);
      Callable<File> saveTask = ImageIo.createSaveTask(input, file);
      ListenableFuture<File> future = ioExecutor.submit(saveTask);
      // The bitmap is recycled once the save future completes. directExecutor runs this on the
      // completing thread.
      future.addListener(RecycleBitmapRunnable.of(input), MoreExecutors.directExecutor());
      return future;
    });
  }

}
