/*
 * Renders brush strokes on the GPU for one edit session. The constructor takes textures from the
 * session and the paint brush, then wires four shader passes that share one alpha texture as their
 * mask. drawStroke previews the stroke in the given rect, and applyStroke commits it into the
 * current image and clears the paint brush. setMode should come first, because mode starts as null
 * and a null mode takes the non-paint branch in both methods. Every method except setColor and
 * getEraseBrush checks that it runs on the GL context's thread.
 */
package garvifen;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dravelin.garvifen.gpu.Texture;

import java.util.HashMap;
import java.util.Map;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import org.opencv.core.Scalar;

/**
 * Runs a feature's shader passes masked by brush strokes. In paint mode the tones passes are used; in erase mode
 * the brush passes restore the original image under the stroke.
 */
class BrushRenderer {
  /**
   * Session the renderer was built for; applyStroke reads its content texture.
   */
  private final EditSession context;

  private final BrushSurface surface;

  /**
   * The paint brush comes from the surface, while the erase brush is built here from the config
   * and is the only brush that release() frees.
   */
  private final StrokeSource paintBrush;
  private final StrokeSource eraseBrush;

  private final Texture initialImage;
  private final Texture initialCoarseSmoothImage;
  /**
   * The paint brush's alpha texture is the mask input of all four passes, the erase pass included.
   */
  private final Texture alphaChannel;

  private final Texture currentImage;
  private final Texture currentCoarseSmoothImage;

  /**
   * Stays null until setMode is called; null and ERASE both take the non-paint branches.
   */
  private StrokeMode mode;
  /**
   * Three components; setColor copies into this array, and it is uploaded as brushColor on each
   * paint draw or apply.
   */
  private final float[] color = new float[3];

  private final ShaderProgram toneShader;
  private final ShaderProgram smoothShader;
  private final ShaderProgram brushShader;

  private final FilterRunner tonesPass;
  private final FilterRunner brushPass;
  private final FilterRunner smoothPass;
  private final FilterRunner erasePass;

  public BrushRenderer(BrushSurface surface, StrokeConfig config, EditSession session) {
    Preconditions.checkNotNull(surface);
    Preconditions.checkNotNull(config);
    Preconditions.checkNotNull(session);

    GlContext.current().checkThread();

    context = session;
    this.surface = surface;
    paintBrush = surface.getStrokeSource();
    eraseBrush = new StrokeSource(config);

    initialImage = session.getWorkingTexture();
    initialCoarseSmoothImage = session.getCoarseSmoothedTexture();
    alphaChannel = paintBrush.getAlphaTexture();

    // The session is asked for these by key, with a supplier that calls copy() on the matching
    // initial texture.
    currentImage = session.getOrCreate("current", new TextureSupplier(initialImage));
    currentCoarseSmoothImage = session.getOrCreate("currentSmooth", new TextureSupplier(initialCoarseSmoothImage));
    
    ShaderRegistry registry = ShaderRegistry.getInstance();
    toneShader = registry.getProgram("LTTextureShader.vsh", "TonesFeatureShader.fsh");
    smoothShader = registry.getProgram("LTTextureShader.vsh", "TonesSmoothUpdateShader.fsh");
    brushShader = registry.getProgram("LTTextureShader.vsh", "LTMultiBrushFeatureViewController.fsh");

    // TONES FEATURE INPUTS
    Map<String, Texture> tonesInputs = new HashMap<>();
    tonesInputs.put("initialImage", initialImage);
    tonesInputs.put("alphaChannel", alphaChannel);
    tonesInputs.put("initialCoarseSmoothImage", initialCoarseSmoothImage);
    tonesInputs.put("currentCoarseSmoothImage", currentCoarseSmoothImage);
    // The tones pass reads only initial and coarse-smooth textures, never currentImage.
    tonesPass = new FilterRunner(tonesInputs, "initialImage", toneShader);

    // BRUSH FEATURE INPUTS
    Map<String, Texture> brushInputs = new HashMap<>();
    brushInputs.put("image", currentImage);
    brushInputs.put("original", initialImage);
    brushInputs.put("alphaChannel", alphaChannel);
    // Blends currentImage with the initial image under the alpha mask.
    brushPass = new FilterRunner(brushInputs, "image", brushShader);

    // SMOOTH BLEND FEATURE INPUTS
    Map<String, Texture> smoothInputs = new HashMap<>();
    smoothInputs.put("coarseSmoothImage", currentCoarseSmoothImage);
    smoothInputs.put("alphaChannel", alphaChannel);
    smoothPass = new FilterRunner(smoothInputs, "coarseSmoothImage", smoothShader);

    // ERASE BRUSH FEATURE INPUTS
    Map<String, Texture> eraseInputs = new HashMap<>();
    eraseInputs.put("image", currentCoarseSmoothImage);
    eraseInputs.put("original", initialCoarseSmoothImage);
    eraseInputs.put("alphaChannel", alphaChannel);
    // Uses the same brush shader as brushPass, but on the coarse-smooth pair of textures.
    erasePass = new FilterRunner(eraseInputs, "image", brushShader);
  }

  public void release() {
    GlContext.current().checkThread();

    // Only the erase brush and the four runners are released; the shaders, the textures and the
    // surface's paint brush are not.
    for (Releasable releasable : Lists.<Releasable>newArrayList(eraseBrush, tonesPass, brushPass, smoothPass,
            erasePass)) {
      releasable.release();
    }
  }

  public void setMode(StrokeMode mode) {
    Preconditions.checkNotNull(mode);
    GlContext.current().checkThread();

    this.mode = mode;

    // Switches which stroke source the surface feeds; any other mode value only updates the field.
    if (mode == StrokeMode.PAINT) {
      surface.setStrokeSource(paintBrush);
    } else if (mode == StrokeMode.ERASE) {
      surface.setStrokeSource(eraseBrush);
    }
  }

  public void setColor(float[] color) {
    Preconditions.checkNotNull(color);
    // The array must hold exactly three values, or Preconditions throws IllegalArgumentException.
    Preconditions.checkArgument(color.length == this.color.length);
    System.arraycopy(color, 0, this.color, 0, color.length);
  }

  /**
   * Draws the tones pass when painting, or the brush pass otherwise, into the given rect.
   *
   * @param rectF the rect to draw into
   */
  public void drawStroke(RectF rectF) {
    GlContext.current().checkThread();

    if (mode == StrokeMode.PAINT) {
      // The uniform is set on every draw, so the latest setColor value is always used.
      toneShader.setUniform("brushColor", color);
      tonesPass.draw(rectF);
    } else {
      brushPass.draw(rectF);
    }
  }

  /**
   * Applies the current stroke to the current image and clears the paint brush.
   */
  public void applyStroke() {
    GlContext.current().checkThread();
    // Pixel rect of the coarse-smooth texture; for example, a 512x384 texture gives Rect(0, 0,
    // 512, 384).
    Rect surfaceRect = new Rect(0, 0, currentCoarseSmoothImage.getWidth(), currentCoarseSmoothImage.getHeight());
    RectF unitRect = currentCoarseSmoothImage.getBounds();
    // Fails with IllegalStateException before any drawing if the current image's bounds don't
    // contain the coarse-smooth bounds.
    Preconditions.checkState(currentImage.getBounds().contains(unitRect));

    // The smooth or erase pass renders into currentImage through a temporary framebuffer, which is
    // closed before the drawRect below.
    Framebuffer stageFramebuffer = new Framebuffer(currentImage);
    stageFramebuffer.bind(surfaceRect, surfaceRect);
    if (mode == StrokeMode.PAINT) {
      smoothShader.setUniform("brushColor", color);
      smoothPass.run();
    } else {
      erasePass.run();
    }
    stageFramebuffer.unbind();
    stageFramebuffer.close();

    // Draw the smoothed image into the current image and hand the result to the session.
    currentImage.drawRect(unitRect, new Transform(), currentCoarseSmoothImage);
    context.getContentTexture().copyTo(currentImage);

    // Only the paint brush is cleared; the erase brush keeps its state.
    paintBrush.clear();
  }

  public Scalar sampleAt(PointF point) {
    GlContext.current().checkThread();
    PointF[] positions = new PointF[] { point };
    // Reads one point from currentImage and returns its value.
    Scalar[] results = currentImage.readPoints(positions);
    return results[0];
  }

  public StrokeSource getEraseBrush() {
    return eraseBrush;
  }

}
