package garvifen;

import com.dravelin.garvifen.gpu.GLUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Wraps the GL log query as a Callable so it can be submitted to an executor. call and
 * computeGlLog do the same work.
 */
final class GlLogTask implements Callable<String> {
  final String source;

  GlLogTask(String source) {
    this.source = source;
  }

  @Override
  public String call() throws IOException {
    return computeGlLog();
  }

  public String computeGlLog() throws IOException {
    return GLUtils.glLog(source);
  }
}
