/*
 * When the export button's view is inflated, arrow placement waits for a pre-draw listener that
 * carries the fragment and which side to align to.
 */
package garvifen;

import android.view.View;

class ButtonRevealCallback implements OnViewInflateListener {
  final StartFragment fragment;
  final boolean alignRight;

  ButtonRevealCallback(StartFragment fragment, boolean alignRight) {
    this.fragment = fragment;
    this.alignRight = alignRight;
  }

  @Override
  public void onViewInflated(View view) {
    PreDrawListeners.addPreDrawListener(view, new RevealPreDrawListener(this, view));
  }
}
