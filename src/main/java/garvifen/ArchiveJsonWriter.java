/*
 * Writes a JSON object's text as UTF-8 into the writer's file when run as a Callable, so the write
 * can be submitted to an executor.
 */
package garvifen;

import com.google.common.base.Charsets;
import java.util.concurrent.Callable;

import org.json.JSONObject;

class ArchiveJsonWriter implements Callable {
  final SessionFileWriter writer;
  final JSONObject json;

  ArchiveJsonWriter(SessionFileWriter writer, JSONObject json) {
    this.writer = writer;
    this.json = json;
  }

  @Override
  public Object call() {
    return writeJson();
  }

  /**
   * Returns null only to satisfy the Void result, which call() passes on.
   */
  public Void writeJson() {
    FileLogWriter.write(
        json.toString(),
        writer.file,
        Charsets.UTF_8
    );
    return null;
  }
}
