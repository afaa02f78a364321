/*
 * Checks that OldCacheFileFilter, given a fixed current time, accepts camera and export temp files
 * whose last change is more than a day before that time, and rejects both younger files of those
 * kinds and files of other kinds, however old.
 */
package garvifen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The cache clean-up deletes only camera and export temp files older than a day. */
public class OldCacheFileFilterTest {
  private static final long DAY = 24L * 60 * 60 * 1000;

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private File file(String name, long lastModified) throws IOException {
    File f = folder.newFile(name);
    // setLastModified reports failure by returning false, so the assert keeps a file with the
    // wrong age out of the checks.
    assertTrue(f.setLastModified(lastModified));
    return f;
  }

  @Test
  public void acceptsOnlyOldCameraAndExportFiles() throws IOException {
    long now = 100 * DAY;
    OldCacheFileFilter filter = new OldCacheFileFilter(now);
    assertTrue(filter.accept(file("camera123.jpg", now - 2 * DAY)));
    // One second past a day is accepted, while the next line's one second short of it is rejected,
    // which brackets the cutoff.
    assertTrue(filter.accept(file("Garvifen-1.jpg", now - DAY - 1000)));
    assertFalse(filter.accept(file("camera456.jpg", now - DAY + 1000)));
    assertFalse(filter.accept(file("session.json", now - 3 * DAY)));
  }
}
