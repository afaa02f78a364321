/*
 * A step in a future chain: given a decoded Mat, it submits a JpegEncodeTask to the archive's
 * executor and returns that task's future, so JPEG encoding runs on the executor rather than the
 * calling thread.
 */
package garvifen;

import org.opencv.core.Mat;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

class CompressFunction implements AsyncFunction<Mat, Mat> {
  final SnapshotArchive archive;
  final Snapshot snapshot;

  CompressFunction(SnapshotArchive archive, Snapshot snapshot) {
    this.archive = archive;
    this.snapshot = snapshot;
  }

  @Override
  public ListenableFuture<Mat> apply(Mat originalSource) {
    JpegEncodeTask callable = new JpegEncodeTask(this, originalSource);
    return archive.executor.submit(callable);
  }
}
