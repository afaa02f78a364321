package garvifen;

import com.google.common.collect.Maps;
import com.google.common.collect.ImmutableSet;
import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.utils.MatIO;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

/**
 * Keeps texture snapshots compressed as JPEG. Snapshots can be flushed to disk and described by a
 * JSON manifest from which the archive can be restored later. Only GPU thread is allowed to
 * manipulate this object. Background tasks are managed by the {@link ListeningExecutorService}
 * passed to the constructor.
 */
public class SnapshotArchive {

  private final Map<Integer, Snapshot> snapshots = Maps.newHashMap();
  /**
   * Passed to imencode as a key/value pair that sets JPEG quality to 95.
   */
  final MatOfInt jpegParams = new MatOfInt(Imgcodecs.IMWRITE_JPEG_QUALITY, 95);
  final ListeningExecutorService executor;

  /**
   * Last id handed out. put pre-increments it, so the first id after construction or clear is 1.
   * restoreEntries sets it to the largest loaded id, so after loading ids 2 and 5 the next put
   * gets 6.
   */
  private int lastId;
  private final File directory;
  private final TextureConverter textureConverter;

  public SnapshotArchive(ListeningExecutorService executor, File directory) {
    Preconditions.checkArgument(directory.isDirectory());
    this.executor = Preconditions.checkNotNull(executor);
    this.directory = directory;
    this.textureConverter = GlContext.getInstance().getTextureConverter();
  }

  public synchronized int put(Texture texture) {
    GlContext.getInstance().assertGlThread();

    final Snapshot snapshot = new Snapshot(++lastId);

    Logger.logDebug("SnapshotArchive", "Put snapshot " + snapshot.id + " from " + texture);

    // The texture is first converted to a Mat. Once that is ready, JPEG encoding is submitted to
    // the executor, and the snapshot future resolves to the encoded bytes.
    ListenableFuture<Mat> mat = textureConverter.toMat(texture);
    snapshot.future = Futures.transformAsync(mat, new CompressFunction(this, snapshot));

    // The snapshot is registered before compression finishes. get and flushToDisk block on the
    // future.
    snapshots.put(snapshot.id, snapshot);
    return snapshot.id;
  }

  public synchronized void get(int id, Texture texture) {
    GlContext.getInstance().assertGlThread();
    // Ids from put start at 1, so -1 is never a valid id.
    Preconditions.checkArgument(id != -1);
    Preconditions.checkNotNull(texture);
    Logger.logDebug("SnapshotArchive", "Get snapshot " + id + " to " + texture);

    Snapshot snapshot = snapshots.get(id);
    if (snapshot == null) {
      Logger.logError("SnapshotArchive", "No snapshot " + id + " in map " + snapshots);
      throw new RuntimeException("No snapshot " + id);
    }

    try {
      // Blocks until compression or the disk read finishes. Any failure, including missing or
      // undecodable data, is rethrown as "Snapshot not available".
      Mat encodedMat = Futures.getUnchecked(snapshot.future);
      if (encodedMat == null) {
        throw new RuntimeException("No compressed data");
      }

      Mat bgr = Imgcodecs.imdecode(encodedMat, Imgcodecs.IMREAD_UNCHANGED);
      if (bgr == null || bgr.empty()) {
        throw new RuntimeException("Decompression error");
      }
      // Converted in place to four channels before loading into the texture.
      Imgproc.cvtColor(bgr, bgr, Imgproc.COLOR_BGR2BGRA);

      texture.loadMat(bgr);
      // Frees only the decoded pixels. The encoded Mat stays in the future, so get can be called
      // again for the same id.
      bgr.release();
    } catch (Exception e) {
      throw new RuntimeException("Snapshot not available", e);
    }
  }

  /**
   * Removes snapshot with given id from archive thus preventing future recreating of original
   * texture with {@link #get(int, Texture)}. Also deletes the associated file.
   */
  public synchronized void remove(int snapshotId) {
    GlContext.getInstance().assertGlThread();
    Logger.logDebug("SnapshotArchive", "Remove snapshot " + snapshotId);

    // An unknown id is only logged, so removing the same id twice does not throw.
    Snapshot removed = snapshots.remove(snapshotId);
    if (removed != null) {
      removed.release(true);
    } else {
      Logger.logWarn("SnapshotArchive", "Snapshot " + snapshotId
          + " does not exists to be removed.");
    }
  }

  /**
   * Like {@link #remove(int)} but leaves associated file on filesystem so that it can be restored
   * from disk later.
   */
  private void dispose(int snapshotId) {
    GlContext.getInstance().assertGlThread();
    Logger.logDebug("SnapshotArchive", "Dispose snapshot " + snapshotId);

    Snapshot removed = snapshots.remove(snapshotId);
    if (removed != null) {
      removed.release(false);
    } else {
      Logger.logWarn("SnapshotArchive", "Snapshot " + snapshotId
          + " does not exists to be disposed.");
    }
  }

  public synchronized void removeIds(Collection<Integer> iterable) {
    for (int id : iterable) {
      remove(id);
    }
  }

  private void disposeIds(Collection<Integer> iterable) {
    for (int id : iterable) {
      dispose(id);
    }
  }

  /**
   * Removes all snapshots.
   */
  public synchronized void clear() {
    // Iterates a copy because remove mutates the map. lastId is reset so numbering restarts at 1.
    removeIds(ImmutableSet.copyOf(snapshots.keySet()));
    lastId = 0;
  }

  /**
   * Removes all snapshots but leaves their files on disk. Removed snapshots files can be loaded
   * later using {@link #loadFromJson(JSONObject)}.
   */
  public synchronized void disposeAll() {
    // Iterates a copy because dispose mutates the map. lastId is kept.
    disposeIds(ImmutableSet.copyOf(snapshots.keySet()));
  }

  public synchronized void flushToDisk() {
    Logger.logDebug("SnapshotArchive", "Flushing to disk");
    for (Snapshot snapshot : snapshots.values()) {
      // Only snapshots without a file are written. Snapshots restored from JSON already have one
      // and are skipped.
      if (snapshot.file == null) {
        Mat mat = Futures.getUnchecked(snapshot.future);
        // The id is the file name, so snapshot 7 goes to directory/7.
        File file = new File(directory, Integer.toString(snapshot.id));
        try {
          FileLogWriter.prepareFile(file);
          Logger.logDebug("SnapshotArchive", "Saving " + file);
          MatIO.write(mat, file);
          Logger.logDebug("SnapshotArchive", "Saving " + file + " done");
          snapshot.file = file;
        } catch (IOException e) {
          Logger.logErrorWithStack("SnapshotArchive", "Error saving " + file, e);
          throw new RuntimeException(e);
        }
      }
    }
    Logger.logDebug("SnapshotArchive", "Flushing to disk finished");
  }

  public synchronized JSONObject toJson() {
    // Flushing first guarantees every snapshot has a file. The result maps id strings to absolute
    // paths, for example {"3": "<directory>/3"}.
    flushToDisk();
    Map<String, String> map = Maps.newHashMap();
    for (Snapshot snapshot : snapshots.values()) {
      map.put(Integer.toString(snapshot.id), snapshot.file.getAbsolutePath());
    }
    return new JSONObject(map);
  }

  /**
   * Returns only after every listed file has been read back, so get does not wait on disk
   * afterwards.
   */
  synchronized void loadFromJson(JSONObject snapshots) {
    restoreEntries(snapshots);
    awaitPending();
  }

  private void awaitPending() {
    List<ListenableFuture<Mat>> futures = Lists.newArrayList();
    for (Snapshot snapshot : snapshots.values()) {
      if (snapshot.future != null) {
        futures.add(snapshot.future);
      }
    }
    // A failed read makes this wait fail, so loading fails as a whole.
    Futures.getUnchecked(Futures.allAsList(futures));
  }

  private void restoreEntries(JSONObject snapshots) {
    Logger.logDebug("SnapshotArchive", "Loading archive: " + snapshots);
    // remove older snapshots
    clear();
    // register all new snapshots
    SortedSet<Integer> ids = new TreeSet<>();
    try {
      Iterator<String> keyIterator = snapshots.keys();
      while (keyIterator.hasNext()) {
        String idString = keyIterator.next();
        String fileName = snapshots.getString(idString);
        // A non-numeric key throws NumberFormatException, which is wrapped below.
        int id = Integer.valueOf(idString);
        Snapshot snapshot = new Snapshot(id);
        snapshot.file = new File(fileName);
        Logger.logDebug("SnapshotArchive", "Schedule reading " + snapshot.file);
        // The read runs on the executor. Its future yields encoded bytes, just like a compressed
        // put.
        snapshot.future = executor.submit(new ReadTask(this, snapshot));
        ids.add(id);
        this.snapshots.put(snapshot.id, snapshot);
      }
      // The ids are sorted, so last() is the largest. With none, clear() left lastId at 0.
      if (!ids.isEmpty()) {
        lastId = ids.last();
      }
    } catch (JSONException e) {
      throw new RuntimeException(e);
    } catch (NumberFormatException e) {
      throw new RuntimeException(e);
    }
  }

}
