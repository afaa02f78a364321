/*
 * Places the balloon's text and triangle once, just before the first draw. Both are centered
 * horizontally on the target view and clamped to stay edgeMargin inside the screen. They go above
 * the target when there is room and below it otherwise. The listener unregisters itself first and
 * returns false to cancel that frame, so the new layout params apply on the next pass.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravelin.garvifen.ui.Triangle;

class BalloonPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  final BalloonPopup owner;
  final View balloonView;
  final Resources resources;
  final TextView textView;
  final Triangle triangle;
  final int edgeMargin;
  final Point screenSize;
  final int verticalGap;

  BalloonPreDrawListener(final BalloonPopup owner, final View balloonView, final Resources resources,
                         final TextView textView, final Triangle triangle, final int edgeMargin,
                         final Point screenSize, final int verticalGap) {
    this.owner = owner;
    this.balloonView = balloonView;
    this.resources = resources;
    this.textView = textView;
    this.triangle = triangle;
    this.edgeMargin = edgeMargin;
    this.screenSize = screenSize;
    this.verticalGap = verticalGap;
  }

  @Override
  public boolean onPreDraw() {
    // Removing first makes this run once; the setLayoutParams calls below trigger another layout
    // and another pre-draw.
    PreDrawListeners.removePreDrawListener(balloonView, this);
    int[] locationOnWindow = new int[2];
    owner.targetView.getLocationInWindow(locationOnWindow);
    // x becomes the target's horizontal center in window coordinates; y stays the target's top
    // edge.
    locationOnWindow[0] += owner.targetView.getWidth() / 2;
    final int triangleSize = resources.getDimensionPixelOffset(R.dimen.balloon_popup_triangle_size);
    // The target's top must lie below this height for the text and triangle to fit above it.
    final int minY = textView.getHeight() + triangle.getHeight() + triangleSize + edgeMargin;
    final FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    // The triangle's existing params are changed in place, which assumes a FrameLayout parent; the
    // text gets fresh WRAP_CONTENT params, replacing any margins it had.
    final FrameLayout.LayoutParams triangleViewLayoutParams = (FrameLayout.LayoutParams) triangle.getLayoutParams();
    // Set left margin
    textViewLayoutParams.leftMargin = MathUtils.clamp(
            locationOnWindow[0] - textView.getWidth() / 2,
            edgeMargin,
            screenSize.x - textView.getWidth() - edgeMargin);
    // The text and triangle are clamped separately so the triangle can still point at the target
    // when the text hugs an edge: with screen 1080, margin 32, target center 100, the text at
    // width 400 gets 100−200=−100 raised to 32, while a triangle of width 40 keeps 80.
    triangleViewLayoutParams.leftMargin = MathUtils.clamp(locationOnWindow[0] - triangle.getWidth() / 2,
            edgeMargin,
            screenSize.x - triangle.getWidth() - edgeMargin);
    // Set top margin
    if (locationOnWindow[1] > minY) { // Popup above
      // The triangle points down at the target, with its top triangleSize+verticalGap above the
      // target's top and the text directly above it; for example, target top 500, size 20, gap 4
      // and text height 100 put the triangle at 476 and the text at 376.
      triangle.setDirection(Direction.DOWN);
      textViewLayoutParams.topMargin = locationOnWindow[1] - triangleSize - verticalGap - textView.getHeight();
      triangleViewLayoutParams.topMargin = locationOnWindow[1] - triangleSize - verticalGap;
    } else { // Popup below
      triangle.setDirection(Direction.UP);
      // Mirrors the placement above: the triangle starts verticalGap under the target's bottom,
      // and the text starts under the triangle.
      textViewLayoutParams.topMargin = locationOnWindow[1] + triangleSize + verticalGap + owner.targetView.getHeight();
      triangleViewLayoutParams.topMargin = locationOnWindow[1] + verticalGap + owner.targetView.getHeight();
    }
    textView.setLayoutParams(textViewLayoutParams);
    triangle.setLayoutParams(triangleViewLayoutParams);

    // Returning false cancels this draw so the next frame shows the new positions.
    return false;
  }
}
