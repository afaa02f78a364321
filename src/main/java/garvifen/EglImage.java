/*
 * Wraps an EGL image made from a GL texture. create turns the texture into an EGL image handle,
 * bindTexture makes that image the storage of another texture, and release destroys the handle.
 * Any failing EGL call throws an EglException built from the current context's error state.
 */
package garvifen;

import android.opengl.EGL14;
import android.opengl.GLES20;

import com.dravelin.garvifen.gpu.GLUtils;
import com.dravelin.garvifen.gpu.Texture;

import java.util.List;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

public class EglImage implements Releasable {
  // EGL_IMAGE_PRESERVED_KHR, value, then EGL_NONE terminators
  private static int[] PRESERVED_ATTRIBS = {
      12498, 1,
      EGL14.EGL_NONE, EGL14.EGL_NONE
  };
  private static int[] NOT_PRESERVED_ATTRIBS = {
      12498, 0,
      EGL14.EGL_NONE, EGL14.EGL_NONE
  };

  /**
   * Zero means released; release() sets it to zero only after the destroy call succeeds.
   */
  private long imageHandle;
  private final int width;
  private final int height;

  private EglImage(long handle, int width, int height) {
    this.imageHandle = handle;
    this.width = width;
    this.height = height;
  }

  @Override
  public void release() {
    // Repeated calls return early, and a failed destroy leaves the handle set so release can be
    // tried again.
    if (imageHandle == 0) {
      return;
    }
    if (GLUtils.eglDestroyImageKHR(imageHandle)) {
      imageHandle = 0;
    } else {
      throwEglError("Can't destroy EGL image");
    }
  }

  /**
   * The texture must have a non-zero id; preserved selects which of the two attribute lists is
   * passed.
   */
  public static EglImage create(Texture texture, boolean preserved) {
    Preconditions.checkNotNull(texture);
    Preconditions.checkArgument(texture.getId() != 0);

    // EGL_GL_TEXTURE_2D_KHR
    int target = 12465;
    int textureId = texture.getId();
    int[] attribs = preserved ? PRESERVED_ATTRIBS : NOT_PRESERVED_ATTRIBS;
    long imageHandle = GLUtils.eglCreateImageKHR(true, target, textureId, attribs);

    // A zero handle means creation failed; throwEglError always throws, so no zero handle is ever
    // wrapped.
    if (imageHandle == 0L) {
      throwEglError("Can't create EGL image");
    }
    return new EglImage(imageHandle, texture.getWidth(), texture.getHeight());
  }

  /**
   * Binds the target, attaches the image with glEGLImageTargetTexture2DOES on GL_TEXTURE_2D, then
   * unbinds again.
   */
  public void bindTexture(Texture texture) {
    Preconditions.checkState(imageHandle != 0L);
    Preconditions.checkArgument(texture.getId() != 0);

    texture.bind();
    GLUtils.glEGLImageTargetTexture2DOES(GLES20.GL_TEXTURE_2D, imageHandle);
    texture.unbind();
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /**
   * Each error list is shown as "(none)" when empty, and the EGL list goes into the exception so
   * getFirstError works.
   */
  private static void throwEglError(String prefix) {
    GlErrorState state = GlContext.current().getErrorState();
    List<EglError> eglErrors = state.getEglErrors();
    List<Integer> glErrors = state.getGlErrors();

    String eglStr = eglErrors.isEmpty() ? "(none)" : eglErrors.toString();
    String glStr = glErrors.isEmpty() ? "(none)" : describeErrors(glErrors).toString();

    throw new EglException(prefix + " EGL errors: " + eglStr + " GL errors: " + glStr, eglErrors);
  }

  private static List<String> describeErrors(List<Integer> errors) {
    return Lists.newArrayList(Iterables.transform(errors, new GlErrorFormatter()));
  }
}
