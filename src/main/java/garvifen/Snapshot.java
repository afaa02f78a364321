/*
 * Tracks one archived snapshot: its id, the pending or finished future for its encoded Mat, and
 * its file once written. release runs on the GL thread and frees both, cancelling unfinished work
 * or releasing the finished Mat, and deletes the file when asked.
 */
package garvifen;

import com.google.common.util.concurrent.Futures;
import java.io.File;
import java.util.concurrent.CancellationException;

import org.opencv.core.Mat;
import com.google.common.util.concurrent.ListenableFuture;

class Snapshot {
  final int id;
  ListenableFuture<Mat> future;
  File file;

  Snapshot(int id) {
    this.id = id;
  }

  void release(boolean removeFile) {
    GlContext.getInstance().assertGlThread();
    if (future != null) {
      // cancel returns false when the task has already completed, so the Mat it produced is
      // fetched and released.
      if (!future.cancel(true)) {
        try {
          Mat snapshot = Futures.getUnchecked(future);
          if (snapshot != null) {
            snapshot.release();
          }
        } catch (CancellationException e) {
          // task was cancelled, nothing to release
        } catch (Exception e) {
          Logger.logWarnWithStack("SnapshotArchive", "Disposing snapshot with unhandled error", e);
        }
      }
      future = null;
    }

    if (file != null) {
      if (removeFile) {
        file.delete();
      }
      file = null;
    }
  }

}
