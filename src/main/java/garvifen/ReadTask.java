/*
 * Loads an encoded snapshot back from its file as a MatOfByte through MatIO, for the archive to
 * submit as a background task when restoring snapshots from JSON.
 */
package garvifen;

import com.dravelin.garvifen.utils.MatIO;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;

class ReadTask implements Callable {
  final SnapshotArchive archive;
  final Snapshot snapshot;

  ReadTask(SnapshotArchive archive, Snapshot snapshot) {
    this.archive = archive;
    this.snapshot = snapshot;
  }

  @Override
  public Object call() throws IOException {
    return readSnapshot();
  }

  public Mat readSnapshot() throws IOException {
    Logger.logDebug("SnapshotArchive", "Reading " + snapshot.file);
    MatOfByte mat = MatIO.read(snapshot.file);
    Logger.logDebug("SnapshotArchive", "Reading " + snapshot.file + " done");
    return mat;
  }

}
