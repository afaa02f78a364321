/*
 * Maps EGL error codes to named constants. fromEgl reads the calling thread's last EGL error and
 * scans the constants in declaration order, so EGL_BAD_ALLOC yields EGL_BAD_ALLOC and any code
 * with no entry yields UNKNOWN.
 */
package garvifen;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;

public enum EglError {
  EGL_SUCCESS(EGL10.EGL_SUCCESS, 0),
  EGL_NOT_INITIALIZED(EGL10.EGL_NOT_INITIALIZED, 0),
  EGL_BAD_ACCESS(EGL10.EGL_BAD_ACCESS, 0),
  EGL_BAD_ALLOC(EGL10.EGL_BAD_ALLOC, 0),
  EGL_BAD_ATTRIBUTE(EGL10.EGL_BAD_ATTRIBUTE, 0),
  EGL_BAD_CONTEXT(EGL10.EGL_BAD_CONTEXT, 0),
  EGL_BAD_CONFIG(EGL10.EGL_BAD_CONFIG, 0),
  EGL_BAD_CURRENT_SURFACE(EGL10.EGL_BAD_CURRENT_SURFACE, 0),
  EGL_BAD_DISPLAY(EGL10.EGL_BAD_DISPLAY, 0),
  EGL_BAD_SURFACE(EGL10.EGL_BAD_SURFACE, 0),
  EGL_BAD_MATCH(EGL10.EGL_BAD_MATCH, 0),
  EGL_BAD_PARAMETER(EGL10.EGL_BAD_PARAMETER, 0),
  EGL_BAD_NATIVE_PIXMAP(EGL10.EGL_BAD_NATIVE_PIXMAP, 0),
  EGL_BAD_NATIVE_WINDOW(EGL10.EGL_BAD_NATIVE_WINDOW, 0),
  /**
   * The only entry with a fatal value of 1; UNKNOWN carries -1 for both its code and its fatal
   * value.
   */
  EGL_CONTEXT_LOST(EGL11.EGL_CONTEXT_LOST, 1),
  UNKNOWN(-1, -1);

  private final int code;

  private final int fatal;

  EglError(int code, int fatal) {
    this.code = code;
    this.fatal = fatal;
  }

  public int getCode() {
    return code;
  }

  public static EglError fromEgl(EGL10 egl) {
    int err = egl.eglGetError();

    for (EglError eglError : EglError.values()) {
      if (eglError.getCode() == err) {
        return eglError;
      }
    }

    return UNKNOWN;
  }
}
