package garvifen;

import java.io.File;
import java.io.FileFilter;

/**
 * Filter files to delete in the cache directory. 
 */
final class OldCacheFileFilter implements FileFilter {
  /**
   * One day in millis.
   */
  private static final long OLD_THRESHOLD = 1000 * 60 * 60 * 24;
  final long cutoffTime;

  OldCacheFileFilter(long time) {
    cutoffTime = time;
  }

  @Override
  public boolean accept(File file) {
    // Accepts only camera or Garvifen- files last modified more than 86,400,000 ms (24 h) before
    // cutoffTime.
    return cutoffTime - file.lastModified() > OLD_THRESHOLD
        && (file.getName().startsWith("camera")
            || (file.getName().startsWith("Garvifen-")));
  }
}
