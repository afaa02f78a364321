/*
 * Holds three rectangles (content, viewport and content viewport) and a Transform mapping content
 * coordinates into viewport pixels, plus a flip flag and a quarter-turn rotation count. Most
 * methods synchronize on the instance, and copyFrom also locks the source, so Navigator can clone
 * a model, adjust the clone and copy its transform back. Setting any rectangle refits the content
 * once all three are custom. Fitting takes a scale from computeFitScale, then keepInBounds
 * translates the mapped rectangle.
 */
package garvifen;

import com.google.common.base.MoreObjects;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.Matrix;
import com.google.common.base.Preconditions;

/**
 * Navigation model holding the content, viewport and content viewport rectangles together with
 * the transformation that maps the content into the viewport.
 *<ul>
 *  <li><b>content</b>: the bounds of the content</li>
 *  <li><b>viewport</b>: pixel coordinates for a view connected to the model</li>
 *  <li><b>content viewport</b>: the part of the viewport the content is shown in</li>
 *</ul>
 */
public class NavigationModel {
  /**
   * Default for all three rectangles; content equal to it is treated as no content by
   * isContentDefault, and Navigator ignores gestures in that state.
   */
  private static final RectF unitRect = new RectF(0, 0, 1, 1);
  private final Transform transform = new Transform();
  private boolean flipped = false;
  /**
   * Quarter turns applied by rotate(), kept in 0..3; it steps backwards while the model is
   * flipped.
   */
  private int rotation = 0;
  private final RectF content = new RectF(unitRect);
  private final RectF viewport = new RectF(unitRect);
  private final RectF contentViewport = new RectF(unitRect);

  public NavigationModel() {
  }

  public NavigationModel(NavigationModel from) {
    copyFrom(from);
  }

  public synchronized void copyFrom(NavigationModel from) {
    synchronized (from) {
      content.set(from.content);
      viewport.set(from.viewport);
      contentViewport.set(from.contentViewport);
      from.copyTransformTo(transform);
      flipped = from.flipped;
      rotation = from.rotation;
    }
  }

  public synchronized boolean isContentDefault() {
    return content.equals(unitRect);
  }

  /**
   * True only when none of the three rectangles is the unit rectangle, so the setters do not fit
   * content until content, viewport and content viewport have all been given.
   */
  public synchronized boolean hasCustomBounds() {
    return !content.equals(unitRect) &&
        !viewport.equals(unitRect) &&
        !contentViewport.equals(unitRect);
  }

  public synchronized void scaleAt(float scale, float focusX, float focusY) {
    transform.scaleAt(scale, focusX, focusY);
  }

  /**
   * Scales about the center of the content's visible part; if the content lies wholly outside the
   * content viewport, that rect is emptied and the focus falls to (0,0).
   */
  public synchronized void scale(float scale) {
    RectF viewportRect = getViewportRect();
    scaleAt(scale, viewportRect.centerX(), viewportRect.centerY());
  }

  public synchronized void translate(float dx, float dy) {
    transform.translate(dx, dy);
  }

  public boolean isFlipped() {
    return flipped;
  }

  public void setFlipped(boolean isFlipped) {
    while (flipped != isFlipped) {
      flip();
    }
  }

  public int getRotation() {
    return rotation;
  }

  public void setRotation(int rotation) {
    // rotate() only cycles through 0..3
    Preconditions.checkArgument(0 <= rotation && rotation < 4);
    // Because a flipped model steps backwards, reaching the target can take up to three rotate()
    // calls.
    while (this.rotation != rotation) {
      rotate();
    }
  }

  public synchronized void flip() {
    transform.flip(viewport.centerX());
    flipped = !flipped;
  }

  public synchronized void rotate() {
    transform.rotateAt(90, viewport.centerX(), viewport.centerY());
    final int direction = flipped ? -1 : 1;
    // Adding 4 keeps the sum non-negative before the modulo: flipped at rotation 0 gives (0 - 1 +
    // 4) % 4 = 3, not -1.
    rotation = (rotation + direction + 4) % 4;
  }

  public synchronized void reset() {
    float scale = transform.getScale();
    float translateX = transform.getTranslateX();
    float translateY = transform.getTranslateY();
    // Rebuilds the transform from identity keeping only scale and translation, so rotation and
    // mirroring are dropped to match the reset flags.
    transform.identity().withScale(scale).translate(translateX, translateY);
    flipped = false;
    rotation = 0;
  }

  public synchronized void copyMatrixTo(float[] m) {
    transform.copyMatrixTo(m);
  }

  public synchronized void loadOrthoMatrix(float[] m) {
    // Passing viewport.bottom as orthoM's bottom and viewport.top as its top makes y grow
    // downward, matching view pixel coordinates.
    Matrix.orthoM(m, 0, viewport.left,  viewport.right, viewport.bottom, viewport.top, -1, 1);
  }

  public synchronized float[] getOrthoMatrix() {
    float[] projection = new float[16];
    loadOrthoMatrix(projection);
    return projection;
  }

  public synchronized float getScale() {
    return transform.getScale();
  }

  public synchronized void setScale(float scale) {
    transform.setScale(scale);
  }

  public synchronized float getTranslateX() {
    return transform.getTranslateX();
  }

  public synchronized float getTranslateY() {
    return transform.getTranslateY();
  }

  public synchronized void setTranslation(float translateX, float translateY) {
    transform.setTranslateX(translateX);
    transform.setTranslateY(translateY);
  }

  public synchronized void copyTransformTo(Transform matrix) {
    matrix.copyFrom(transform);
  }

  public synchronized Transform getTransform() {
    return new Transform(transform);
  }

  public synchronized void setTransform(Transform matrix) {
    transform.copyFrom(matrix);
  }

  public synchronized void inverseMapPoint(float x, float y, PointF dest) {
    transform.inverse().mapPoint(x, y, dest);
  }

  public synchronized void mapPoint(float x, float y, PointF dest) {
    transform.mapPoint(x, y, dest);
  }

  // Normalize so the mapped rectangle has a positive width and height.
  public synchronized void mapRect(RectF source, RectF dest) {
    transform.mapRect(source, dest);
    MathUtils.normalize(dest);
  }

  public synchronized RectF getContent() {
    return new RectF(content);
  }

  public synchronized void copyContentTo(RectF dest) {
    dest.set(content);
  }

  public synchronized void setContent(RectF content) {
    // A null rectangle restores the unit rectangle, putting the model back into the no-content
    // state.
    this.content.set(content == null ? unitRect : content);
    // Refits the whole content once all bounds are custom; zoomToRect throws if the content is
    // empty.
    if (hasCustomBounds()) {
      zoomToRect(this.content);
    }
  }

  public synchronized RectF getViewport() {
    return new RectF(viewport);
  }

  public synchronized void copyViewportTo(RectF dest) {
    dest.set(viewport);
  }

  public synchronized void setViewport(RectF viewport) {
    this.viewport.set(viewport);
    if (hasCustomBounds()) {
      zoomToRect(content);
    }
  }

  public synchronized RectF getContentViewport() {
    return new RectF(contentViewport);
  }

  public synchronized void copyContentViewportTo(RectF dest) {
    dest.set(contentViewport);
  }

  public synchronized void setContentViewport(RectF viewport) {
    Preconditions.checkArgument(this.viewport.contains(viewport) ||
        this.viewport.isEmpty() && viewport.isEmpty());
    contentViewport.set(viewport);
    if (hasCustomBounds()) {
      zoomToRect(content);
    }
  }

  public synchronized RectF getVisibleRect() {
    RectF rect = new RectF();
    computeVisibleRect(rect);
    return rect;
  }

  /**
   * This will find which part of the content is mapped back into the viewport.
   */
  public synchronized void computeVisibleRect(RectF result) {
    transform.inverse().mapRect(contentViewport, result);
    // RectF.intersect leaves the result unchanged when there is no overlap, so it is emptied
    // explicitly.
    if (!result.intersect(content)) {
      result.setEmpty();
    }
  }

  /**
   * Maps the content into viewport coordinates, clipped to the content viewport.
   */
  public synchronized void computeViewportRect(RectF result) {
    transform.mapRect(content, result);
    MathUtils.normalize(result);
    if (!result.intersect(contentViewport)) {
      result.setEmpty();
    }
  }

  public synchronized RectF getViewportRect() {
    RectF rect = new RectF();
    computeViewportRect(rect);
    return rect;
  }

  public synchronized void mapContentRect(RectF result) {
    transform.mapRect(content, result);
    MathUtils.normalize(result);
  }

  public synchronized RectF getMappedContentRect() {
    RectF result = new RectF();
    mapContentRect(result);
    return result;
  }

  public synchronized void zoomToRect(RectF rect) {
    if (rect.isEmpty() || !content.contains(rect)) {
      throw new IllegalArgumentException();
    }

    // Scales so rect just fits the content viewport, maps rect with the new scale, then lets
    // keepInBounds shift it to be centered or edge-aligned.
    setScale(computeFitScale(rect));
    RectF zoomedRect = transform.mapRect(rect);
    MathUtils.normalize(zoomedRect);
    keepInBounds(zoomedRect);
  }

  public synchronized float getFitScale() {
    return computeFitScale(content);
  }

  /**
   * Largest uniform scale at which rect fits the content viewport, with rect's sides swapped at
   * odd quarter turns. Example: content viewport 1000x500 and rect 200x200 give min(5, 2.5) = 2.5.
   */
  public synchronized float computeFitScale(RectF rect) {
    float width = contentViewport.width();
    float height = contentViewport.height();
    float rectWidth = rect.width();
    float rectHeight = rect.height();
    if (rotation % 2 == 0) {
      return Math.min(width / rectWidth, height / rectHeight);
    }
    return Math.min(width / rectHeight, height / rectWidth);
  }

  /**
   * Translates viewportRect to be centered where it is smaller than the content viewport and
   * edge-aligned where larger: the centering shift, half the gap difference, is capped by the
   * uncovered gap. Example with content viewport x 0..100: a rect at 10..50 moves by 20 to 30..70;
   * a rect at 20..220 would center by -70 but is capped at -20, ending at 0..200.
   */
  public synchronized void keepInBounds(RectF viewportRect) {
    float deltaLeft = viewportRect.left - contentViewport.left;
    float deltaUp = viewportRect.top - contentViewport.top;
    float deltaRight = contentViewport.right - viewportRect.right;
    float deltaDown = contentViewport.bottom - viewportRect.bottom;

    float deltaX = MathUtils.nonNegative(deltaRight) - MathUtils.nonNegative(deltaLeft);
    float deltaY = MathUtils.nonNegative(deltaDown) - MathUtils.nonNegative(deltaUp);
    float maxCorrectionX = Math.abs(deltaX);
    float maxCorrectionY = Math.abs(deltaY);

    deltaX = (deltaRight - deltaLeft) * 0.5f;
    deltaY = (deltaDown - deltaUp) * 0.5f;
    deltaX = Math.signum(deltaX) * Math.min(Math.abs(deltaX), maxCorrectionX);
    deltaY = Math.signum(deltaY) * Math.min(Math.abs(deltaY), maxCorrectionY);
    translate(deltaX, deltaY);
  }

  public synchronized void keepContentInBounds() {
    RectF rect = getMappedContentRect();
    keepInBounds(rect);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("content", content)
        .add("viewport", viewport)
        .add("contentViewport", contentViewport)
        .add("transform", transform)
        .toString();
  }

}
