package garvifen;

import android.opengl.GLU;

import java.util.Locale;
import com.google.common.base.Function;

/**
 * Formats a GL error code as its GLU text plus hex, so 1280 ends with "(0x500)".
 */
final class GlErrorFormatter implements Function<Integer, String> {
  @Override
  public String apply(Integer err) {
    return String.format(Locale.US, "%s (0x%X)", GLU.gluErrorString(err), err);
  }
}
