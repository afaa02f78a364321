/*
 * Encodes a Mat to JPEG bytes with the archive's quality parameters and returns them as a
 * MatOfByte, releasing the source Mat whether or not encoding succeeds.
 */
package garvifen;

import java.util.concurrent.Callable;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;

class JpegEncodeTask implements Callable {
  final CompressFunction parent;
  final Mat source;

  JpegEncodeTask(CompressFunction parent, Mat source) {
    this.parent = parent;
    this.source = source;
  }

  @Override
  public Object call() {
    return encodeJpeg();
  }

  public Mat encodeJpeg() {
    try { // in case of some error, the source mat MUST be released
      MatOfByte compressed = new MatOfByte();
      // imencode signals failure by returning false, so the result is turned into an exception
      // that fails the submitted future.
      boolean result = Imgcodecs.imencode(".jpg", source, compressed, parent.archive.jpegParams);
      if (!result) {
        throw new RuntimeException("Compression failed");
      }
      Logger.logDebug("SnapshotArchive", "Snapshot " + parent.snapshot.id + " compressed");
      return compressed;
    } finally {
      source.release();
    }
  }
}
