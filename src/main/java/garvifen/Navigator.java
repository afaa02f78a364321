/*
 * Connects touch input on the view to the view's next-frame NavigationModel. onTouch feeds each
 * event to a GestureHandler and a ScaleGestureDetector, whose listeners consult the gesture filter
 * and call panBy, fling, zoomAt or doubleTapZoom; each mutates the model in place and requests a
 * render. An OverScroller stepped by FlingStep and an ObjectAnimator writing through
 * TransformProperty also change the model. At touch end, settle() animates to the clamped,
 * in-bounds result of constrainModel; stopAnimations cancels both paths on touch down.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.Property;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.dravelin.garvifen.ltview.LTView;

public class Navigator implements View.OnTouchListener {

  final LTView view;
  /**
   * Set only by setMode and read by every listener callback, so setMode must be called before
   * touch events arrive.
   */
  TouchGestureListener gestureFilter;
  final NavigationModel navigationModel;
  private GestureHandler gestureDetector;
  private ScaleGestureDetector scaleDetector;
  final OverScroller scroller;
  private final ObjectAnimator animator;
  /**
   * Loaded from a dimension resource, yet used as the upper scale limit in isSettled,
   * applyScaleResistance and constrainModel.
   */
  private final float maxOverscroll;
  /**
   * When true, settling returns the scale to the fit scale; when false it only clamps it between
   * the fit scale and maxOverscroll.
   */
  private boolean bounceBack = false;
  private final int zoomLevelCount = 3;
  /**
   * Ratio between double-tap levels; with three levels the scales are fit, 3x fit and 9x fit.
   */
  private final float maxZoom=3;
  private final RectF contentRect = new RectF();
  private final RectF contentViewportRect = new RectF();
  private final RectF viewportRect = new RectF();
  private final RectF overscrollRect = new RectF();
  private final PointF focusPoint = new PointF();
  private final Runnable flingStep = new FlingStep(this);
  private Property<NavigationModel, Transform> transformProperty;
  private final ScaleGestureDetector.OnScaleGestureListener scaleListener;
  private final ExtendedGestureListener gestureListener;

  public Navigator(LTView view) {
    scaleListener = new ScaleListener(this);
    gestureListener = new GestureListener(this);

    this.transformProperty = new TransformProperty(this, Transform.class, "transform");
    this.view = view;
    navigationModel = view.getNextFrameNavigationModel();

    gestureDetector = new GestureHandler(view.getContext(), gestureListener);
    scaleDetector = new ScaleGestureDetector(view.getContext(), scaleListener);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      scaleDetector.setQuickScaleEnabled(false);
    }
    scroller = new OverScroller(view.getContext());
    animator = ObjectAnimator.ofObject(navigationModel, transformProperty,
        new TransformEvaluator(), new Transform());

    animator.setDuration(500);
    animator.setInterpolator(new DecelerateInterpolator(2));

    maxOverscroll = view.getResources().getDimension(R.dimen.max_overscroll);
  }

  public void setMode(TouchMode mode) {
    switch (mode) {
      case NONE:
        gestureFilter = new NoOpGestureListener();
        bounceBack = false;
        break;
      case FULL:
        gestureFilter = new AcceptAllFilter();
        bounceBack = false;
        break;
      case TWO_FINGERS:
        gestureFilter = new TwoFingerFilter();
        bounceBack = false;
        break;
      case NONE_BOUNCE_BACK:
        gestureFilter = new NoOpGestureListener();
        bounceBack = true;
        break;
      case FULL_BOUNCE_BACK:
        gestureFilter = new ConsumingGestureListener();
        bounceBack = true;
        break;
    }
    // Constrains the current model for the new mode right away, animated when the bounds are set.
    startBounceBack();
  }

  public void navigateContent() {
    if (navigationModel.isContentDefault()) {
      Logger.logWarn("Navigator", "navigateContent without content");
      return;
    }
    startBounceBack();
  }

  public void setModel(NavigationModel model) {
      NavigationModel toChange = constrainModel(model,bounceBack);
    applyModel(toChange, false);
  }

  final void invalidateView() {
    view.requestRender();
  }

  /**
   * Measures the uncovered gap on each side between the visible content and the content viewport.
   * Settled means opposite gaps differ by at most 0.01 (for example 20 and 20, not 30 and 10) and
   * the scale is at least the fit scale and at most the fit scale with bounce-back, or
   * maxOverscroll without.
   */
  private boolean isSettled() {
    navigationModel.copyContentViewportTo(contentViewportRect);
    navigationModel.computeViewportRect(viewportRect);
    overscrollRect.left = Math.max(viewportRect.left - contentViewportRect.left, 0);
    overscrollRect.top = Math.max(viewportRect.top - contentViewportRect.top, 0);
    overscrollRect.right = Math.max(contentViewportRect.right - viewportRect.right, 0);
    overscrollRect.bottom = Math.max(contentViewportRect.bottom - viewportRect.bottom, 0);
    float zoom = navigationModel.getScale();
    float minZoom = navigationModel.getFitScale();
    return !(Math.abs(overscrollRect.left - overscrollRect.right) > 0.01f) &&
        !(Math.abs(overscrollRect.top - overscrollRect.bottom) > 0.01f) &&
        !(zoom < minZoom) &&
        (bounceBack ? !(zoom > minZoom) : !(zoom > maxOverscroll));
  }

  /**
   * Damps a factor that would push the scale outside [fit scale, maxOverscroll] by the fourth
   * power of the overshoot ratio. Example: fit 1, limit 3, scale 3, factor 1.5 gives target 4.5,
   * ratio 3/4.5 ≈ 0.667, ^4 ≈ 0.198, so factor ≈ 1 + 0.5 × 0.198 ≈ 1.099.
   */
  private float applyScaleResistance(float factor) {
    float minZoom = navigationModel.getFitScale();
    float currentZoom = navigationModel.getScale();
    float targetZoom = currentZoom * factor;
    float permissibleZoom = MathUtils.clamp(targetZoom, minZoom, maxOverscroll);
    if (factor > 1 && targetZoom > permissibleZoom) {
      float zoomRatio = permissibleZoom / targetZoom;
      factor = 1 + (factor - 1) * (float) Math.pow(zoomRatio, 4);
    } else if (factor < 1 && targetZoom < permissibleZoom) {
      float zoomRatio = targetZoom / permissibleZoom;
      factor = 1 + (factor - 1) * (float) Math.pow(zoomRatio, 4);
    }
    return factor;
  }

  /**
   * deltaX is the right gap minus the left gap; a pan that widens the existing gap is scaled by (1
   * - gap / viewport size)^4, while one that closes it passes unchanged. Example: a gap of a
   * quarter of the width keeps 0.75^4 ≈ 0.32 of the movement.
   */
  private void computeResistedOffset(float dx, float dy, PointF result) {
    RectF rect = navigationModel.getContentViewport();
    RectF contentRect = navigationModel.getMappedContentRect();
    float deltaLeft = contentRect.left - rect.left;
    float deltaUp = contentRect.top - rect.top;
    float deltaRight = rect.right - contentRect.right;
    float deltaDown = rect.bottom - contentRect.bottom;

    float deltaX = MathUtils.nonNegative(deltaRight) - MathUtils.nonNegative(deltaLeft);
    float deltaY = MathUtils.nonNegative(deltaDown) - MathUtils.nonNegative(deltaUp);
    // map to [0,1] resistance factor
    // 1 means no resistance is needed
    // 0 means maximal resistance
    float resistanceX = deltaX > 0 && dx < 0 || deltaX < 0 && dx > 0 ?
        1 - MathUtils.clamp(Math.abs(deltaX) / rect.width(), 0, 1) : 1;
    float resistanceY = deltaY > 0 && dy < 0 || deltaY < 0 && dy > 0 ?
        1 - MathUtils.clamp(Math.abs(deltaY) / rect.height(), 0, 1) : 1;
    resistanceX = (float)Math.pow(resistanceX,4);
    resistanceY = (float)Math.pow(resistanceY,4);
    result.set(dx * resistanceX, dy * resistanceY);
  }

  /**
   * Raises the detector's per-event factor to the 1.6th power, so a pinch step of 1.1 becomes
   * about 1.165.
   */
  final float computeResistance(float factor) {
    return (float)Math.pow(factor, 1.6);
  }

  void zoomAt(float factor, float x, float y) {
    if (navigationModel.isContentDefault()) {
      return;
    }

    factor = applyScaleResistance(factor);
    navigationModel.scaleAt(factor, x, y);
    invalidateView();
  }

  void doubleTapZoom(float x, float y) {
    if (navigationModel.isContentDefault()) {
      return;
    }

    int level = nextZoomLevelIndex();
    float scale = zoomLevelScale(level);
    animateZoom(scale, x, y);
  }

  /**
   * Returns the level after the one whose scale is within 0.01 of the current scale, wrapping from
   * the last to 0; a scale matching no level also gives 0, the fit scale.
   */
  private int nextZoomLevelIndex() {
    for (int level = 0; level < zoomLevelCount; level++) {
      if (Math.abs(navigationModel.getScale() - zoomLevelScale(level)) < 0.01f) {
        level = (level + 1) % zoomLevelCount;
        return level;
      }
    }
    return 0;
  }

  private float zoomLevelScale(int level) {
    return (float) (navigationModel.getFitScale() * Math.pow(maxZoom, level));
  }

  /**
   * Computes the target on a copy so the live model changes only through the animator. Zooming in
   * scales about the tap point with resistance and no bounds correction; zooming out sets the
   * scale directly and recenters with keepContentInBounds.
   */
  private void animateZoom(float targetScale, float focusX, float focusY) {
    NavigationModel clone = new NavigationModel(navigationModel);
    float currentScale = clone.getScale();
    if (currentScale < targetScale) {
      float factor = targetScale / currentScale;
      factor = applyScaleResistance(factor);
      clone.scaleAt(factor, focusX, focusY);
    } else {
      clone.setScale(targetScale);
      clone.keepContentInBounds();
    }
    animator.cancel();
    animator.setObjectValues(navigationModel.getTransform(), clone.getTransform());
    animator.start();
  }

  void panBy(float distanceX, float distanceY) {
    if (navigationModel.isContentDefault()) {
      return;
    }

    computeResistedOffset(distanceX, distanceY, focusPoint);
    navigationModel.translate(focusPoint.x, focusPoint.y);
    invalidateView();
  }

  final void fling(final float velocityX, final float velocityY) {
    if (navigationModel.isContentDefault()) {
      Logger.logWarn("Navigator", "navigateContent without content");
      return;
    }

    // Flings are ignored while the content is out of bounds or outside the scale range.
    if (!isSettled()) {
      return;
    }

    float scale = navigationModel.getScale();
    navigationModel.copyContentTo(contentRect);
    navigationModel.copyContentViewportTo(contentViewportRect);
    // Translation range in which the scaled content keeps covering the content viewport.
    float contentWidth = contentRect.width() * scale;
    float contentHeight = contentRect.height() * scale;
    float minX = contentViewportRect.left;
    float minY = contentViewportRect.top;
    // When the scaled content is wider than the content viewport, maxX is below minX, so it goes
    // first as OverScroller's lower bound. Example: left 0, width 1000, content 500 at scale 4
    // gives a translation range of -1000..0.
    float maxX = minX - contentWidth + contentViewportRect.width();
    float maxY = minY - contentHeight + contentViewportRect.height();
    float curX = navigationModel.getTranslateX();
    float curY = navigationModel.getTranslateY();
    float vx = contentViewportRect.width() / 4;
    float vy = contentViewportRect.height() / 4;
    scroller.fling((int) curX, (int) curY, (int) velocityX, (int) velocityY,
        (int) maxX, (int) minX, (int) maxY, (int) minY,
        (int) vx, (int) vy);
    postFrame();
  }

  final void settle() {
    // Does nothing while a fling is still running, an animation is active, or the model is already
    // settled.
    if (!scroller.isFinished() || isSettled() || animator.isRunning()) {
      return;
    }
    startBounceBack();
  }

  private void postFrame() {
    view.postOnAnimation(flingStep);
  }

  final void stopAnimations() {
    scroller.forceFinished(true);
    view.removeCallbacks(flingStep);
    animator.cancel();
  }

  private void startBounceBack() {
    if (navigationModel.isContentDefault()) {
      Logger.logWarn("Navigator", "bounceBack without content");
      return;
    }

    NavigationModel newModel = constrainModel(navigationModel, bounceBack);
    applyModel(newModel, true);
  }

  /**
   * Returns an adjusted copy: the scale is clamped to [fit scale, maxOverscroll], or set to the
   * fit scale when zoomBounceBack, then translated into bounds. Example: fit 2, limit 6, scale 8
   * scales by 6/8 = 0.75.
   */
  private NavigationModel constrainModel(NavigationModel original, boolean zoomBounceBack) {
    NavigationModel clone = new NavigationModel(original);
    if (clone.isContentDefault()) {
      return clone;
    }

    float scale = original.getScale();
    float minZoom = original.getFitScale();
    float maxZoom = this.maxOverscroll;
    float targetZoom;
    if (!zoomBounceBack) {
      targetZoom = MathUtils.clamp(scale, minZoom, maxZoom);
    } else {
      targetZoom = minZoom;
    }

    clone.scale(targetZoom / scale);
    clone.keepContentInBounds();
    return clone;
  }

  private void applyModel(NavigationModel toChange, boolean automatic) {
    stopAnimations();
    // Animates only for automatic changes where both models have full bounds; otherwise content
    // and transform are copied at once and a render is requested.
    boolean animated = toChange.hasCustomBounds() && navigationModel.hasCustomBounds();
    if (animated && automatic) {
      animator.setObjectValues(navigationModel.getTransform(), toChange.getTransform());
      animator.start();
    } else {
      navigationModel.setContent(toChange.getContent());
      navigationModel.setTransform(toChange.getTransform());
      invalidateView();
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // The scale detector gets every event in its own statement, even when the gesture handler has
    // used it.
    boolean used = gestureDetector.handleTouch(event);
    used |= scaleDetector.onTouchEvent(event);
    return used;
  }
}
