/*
 * Points StartFragment's arrow at the center of the anchor view once the anchor has a positive
 * position on screen, then shows the arrow and hint.
 */
package garvifen;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class RevealPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final ButtonRevealCallback parent;
  final View anchorView;

  RevealPreDrawListener(ButtonRevealCallback parent, View anchorView) {
    this.parent = parent;
    this.anchorView = anchorView;
  }

  @Override
  public boolean onPreDraw() {
    final int[] position = new int[2];
    anchorView.getLocationOnScreen(position);
    // A zero or negative position on either axis means the anchor is not yet placed; returning
    // true lets the draw go on and keeps the listener for the next frame.
    if (position[0] <= 0 || position[1] <= 0) {
      return true;
    }

    // Removed once placement succeeds, so the arrow is sized only once.
    PreDrawListeners.removePreDrawListener(anchorView, this);

    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) parent.fragment.arrow.getLayoutParams();

    // When aligned to the right the arrow is adjusted by its right margin,
    // otherwise by its width.
    final int center = position[0] + anchorView.getWidth() / 2;
    // Example: anchor at x 400 and 100 wide gives a center of 450. With arrow right at 600 the
    // right margin becomes 150; with arrow left at 100 the width becomes 350.
    if (parent.alignRight) {
      params.rightMargin = parent.fragment.arrow.getRight() - center;
    } else {
      params.width = center - parent.fragment.arrow.getLeft();
    }
    parent.fragment.arrow.setLayoutParams(params);
    parent.fragment.arrow.setVisibility(View.VISIBLE);
    parent.fragment.hintView.setVisibility(View.VISIBLE);
    // Returning false cancels this draw, so the next one uses the new layout params.
    return false;
  }
}
