package garvifen;

import com.dravelin.garvifen.gpu.GLUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Wraps the shader source read as a Callable so it can be submitted to an executor. call and
 * readShaderSource do the same work.
 */
final class ReadShaderSourceTask implements Callable<String> {
  final String name;

  ReadShaderSourceTask(String name) {
    this.name = name;
  }

  @Override
  public String call() throws IOException {
    return readShaderSource();
  }

  public String readShaderSource() throws IOException {
    return GLUtils.readShaderSource(name);
  }
}
