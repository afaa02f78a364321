package garvifen;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dravelin.garvifen.GarvifenApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executor;
import com.google.common.base.Preconditions;

/**
 * Class containing file utility methods.
 */
public class FileUtils {
  /**
   * Reads the whole asset into memory. The stream is closed even when reading fails.
   */
  public static byte[] readAsset(String assetName) throws IOException {
    InputStream inputStream = GarvifenApplication.getGarvifenApplication().getAssets()
        .open(assetName, AssetManager.ACCESS_STREAMING);
    try {
      // Reads until read returns -1. The output stream grows past its initial capacity as needed,
      // and the buffer has room even when the stream reports nothing available.
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream(inputStream.available());
      byte[] buffer = new byte[Math.max(inputStream.available(), 8192)];
      while (true) {
        int len = inputStream.read(buffer);
        if (len == -1) {
          break;
        }
        byteStream.write(buffer, 0, len);
      }
      return byteStream.toByteArray();
    } finally {
      inputStream.close();
    }
  }

  /**
   * Reads the named shader's source on the calling thread.
   */
  public static String readShaderSource(String name) throws IOException {
    ReadShaderSourceTask task = new ReadShaderSourceTask(name);
    return task.readShaderSource();
  }

  /**
   * Assumes that the bitmap is in our assets.
   * @return the bitmap.
   */
  public static Bitmap loadBitmap(String assetName) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Keeps asset bitmaps at their stored pixel size, with no density scaling.
    options.inScaled = false;
    Bitmap bitmap;
    try {
      byte[] imageData = readAsset(assetName);
      bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
    } catch (IOException e) {
      // The I/O failure becomes unchecked. decodeByteArray returns null for undecodable data, so
      // the result can be null.
      throw new RuntimeException(e);
    }
    return bitmap;
  }

  /**
   * Deletes old cache files in the internal cache directory and external files directory.
   */
  public static void clearCacheAsync(Context context, Executor executor) {
    // Both directories are cleared on the executor's thread, not the caller's.
    executor
        .execute(() -> {
          clearDirectory(context.getCacheDir());
          clearDirectory(ContextCompat.getExternalFilesDirs(context, null)[0]);
        });
  }

  private static void clearDirectory(File directory) {
    // A null directory is skipped without error.
    if (directory == null) {
      return;
    }
    // Fails if the path is a file or does not exist.
    Preconditions.checkArgument(directory.isDirectory(), directory.toString() + " is not a directory");
    // Hide pictures from gallery.
    createNoMediaFile(directory);
    deleteOldFiles(directory);
  }

  private static void createNoMediaFile(File directory) {
    // createNewFile leaves an existing .nomedia file as it is. A failure is only logged, and old
    // files are still deleted.
    try {
      (new File(directory, ".nomedia")).createNewFile();
    } catch (IOException e) {
      Logger.logErrorWithStack("Storage", "Error creating .nomedia file", e);
    }
  }

  private static void deleteOldFiles(File directory) {
    long now = new Date().getTime();
    // Only files accepted by OldCacheFileFilter are listed. listFiles returns null on an I/O
    // error, which the check below handles.
    File[] cacheFiles = directory.listFiles(new OldCacheFileFilter(now));
    if (cacheFiles != null) {
      for (File file : cacheFiles) {
        // The result is ignored. A file that fails to delete is tried again on the next run.
        file.delete();
      }
    }
  }

  /**
   * @return A unique temporary file is saved in the pictures directory.
   */
  public static File createTempImageFile() throws IOException {
    File storageDir = getPicturesDir();
    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd");
    String timeStamp = timeStampFormat.format(new Date());
    // createTempFile puts a random part between the yyyyMMdd prefix and the suffix, so calls on
    // the same day get distinct new files.
    File file = File.createTempFile(timeStamp, ".jpg", storageDir);
    file.setReadable(true /*readable*/, false /*ownerOnly*/);
    file.setWritable(true /*writable*/, false /*ownerOnly*/);
    return file;
  }

  public static File createCameraFile(Context context) throws IOException {
    // The "camera" prefix makes these files eligible for OldCacheFileFilter after one day.
    return createTempFile(context, "camera", ".jpg");
  }

  public static File createGarvifenFile(Context context) throws IOException {
    String timeStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
    // The "Garvifen-" prefix matches OldCacheFileFilter, so these files are deleted once they are
    // older than a day.
    return createTempFile(context, "Garvifen-" + timeStamp, ".jpg");
  }

  public static File createLogFile(Context context, String fileName) throws IOException {
    return createTempFile(context, fileName, ".log");
  }

  private static File createTempFile(Context context, String filename, String extension)
      throws IOException {
    File storageDir = getStorageDir(context);
    return File.createTempFile(filename, extension, storageDir);
  }

  private static File getStorageDir(Context context) {
    // Uses the first external directory only if there is one and storage is mounted. Otherwise it
    // falls back to the internal cache directory.
    File storageDir = ContextCompat.getExternalFilesDirs(context, null).length > 0 && isExternalStorageMounted()
        ? ContextCompat.getExternalFilesDirs(context, null)[0] : null;
    storageDir = storageDir != null ? storageDir : context.getCacheDir();
    // The mkdirs result is ignored. createTempFile throws IOException if the directory is still
    // missing.
    storageDir.mkdirs();
    return storageDir;
  }

  private static boolean isExternalStorageMounted() {
    // Storage mounted read-only does not count as mounted.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      return true;
    }
    return false;
  }

  /**
   * A public directory to store pictures using the {@link Environment#DIRECTORY_PICTURES} wrapped
   * in an additional directory named after the app.
   */
  private static File getPicturesDir() {
    File directory = new File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES), "Garvifen");
    directory.mkdirs();
    return directory;
  }

  /**
   * Falls back to the internal files directory, with a warning, when there is no external files
   * directory.
   */
  public static File getExternalFilesDirOrFallback(Context context) {
    File filesDir = context.getExternalFilesDir(null);
    if (filesDir == null) {
      Logger.logWarn("Storage", "No external storage");
      filesDir = context.getFilesDir();
    }
    filesDir.mkdirs();
    return filesDir;
  }
}
