/*
 * Shows a full-screen, focusable popup with a text balloon and a pointer triangle, centered over
 * an anchor view. show() inflates the layout and fills in the text. When a target view is given,
 * it registers a pre-draw listener that places the balloon and triangle against that target; with
 * no target, the triangle is hidden. A tap anywhere on the content closes the window, and the
 * dismissal is passed on to an optional listener. setAnimated and setOffset only take effect if
 * they are called before show().
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravelin.garvifen.ui.Triangle;

class BalloonPopup {

  private final String tag;
  private final int textResId;
  private final Activity activity;
  private final View anchorView;
  final View targetView;
  /**
   * Null until show() runs, so dismiss() before show() throws NullPointerException; it is
   * package-visible because BalloonClickListener dismisses it directly.
   */
  PopupWindow popupWindow;
  private boolean animated;
  private int xOffset = 0;
  private int yOffset = 0;
  /**
   * Read by BalloonDismissListener at the moment the window closes, so it must be set before then
   * to be called.
   */
  PopupWindow.OnDismissListener dismissListener;

  public BalloonPopup(final String tag, final Activity activity, final View anchorView, final View targetView,
                      final int textResId) {
    this.tag = tag;
    this.activity = activity;
    this.anchorView = anchorView;
    this.targetView = targetView;
    this.textResId = textResId;
    // The slide-up style is the default; setAnimated(false) before show() selects
    // BalloonPopupAlphaAnim instead.
    this.animated = true;
  }


  public void show() {
    final Resources res = activity.getResources();
    // Init popup window wrapper
    final View popup = LayoutInflater.from(activity).inflate(R.layout.balloon_popup, null);
    final TextView tv = popup.findViewById(R.id.balloon_popup_text);
    tv.setText(res.getString(textResId));
    final Triangle triangle = popup.findViewById(R.id.balloon_popup_triangle);

    if (null != targetView) {
      // topMargin becomes the listener's edgeMargin, used both as the horizontal screen inset and
      // in the above-or-below test; triangleOverlap becomes its verticalGap.
      final int topMargin = res.getDimensionPixelOffset(R.dimen.largePadding);
      final int triangleOverlap = res.getDimensionPixelOffset(R.dimen.tinyMargin);
      final Point outSize = new Point();
      // The display width is used later to clamp the balloon and triangle horizontally.
      activity.getWindowManager().getDefaultDisplay().getSize(outSize);

      BalloonPreDrawListener preDrawListener = new BalloonPreDrawListener(this, popup, res, tv, triangle, topMargin, outSize, triangleOverlap);

      // Positioning waits until just before the first draw, because the text and triangle sizes
      // are only known after layout.
      PreDrawListeners.addPreDrawListener(popup, preDrawListener);
    } else {
      triangle.setVisibility(View.INVISIBLE);
    }
    popupWindow = new PopupWindow(activity);
    popupWindow.setContentView(popup);
    // Filling the whole screen means any tap outside the balloon still lands on the content view
    // and closes it.
    popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    popupWindow.setFocusable(true);
    popupWindow.setAnimationStyle(animated ? R.style.BalloonPopupSlideUp : R.style.BalloonPopupAlphaAnim);
    popupWindow.setOnDismissListener(new BalloonDismissListener(this));
    // A non-null background lets the window react to outside touches and the back key on older
    // platform versions.
    popupWindow.setBackgroundDrawable(new ColorDrawable());
    popup.setOnClickListener(new BalloonClickListener(this));
    // The offsets from setOffset shift the window away from the screen center.
    popupWindow.showAtLocation(anchorView, Gravity.CENTER, xOffset, yOffset);
    Logger.post(new PlainLogMessage("Balloon opened"));
  }

  public void setOnDismissListener(final PopupWindow.OnDismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  public void dismiss() {
    this.popupWindow.dismiss();
  }

  public String getTag() {
    return tag;
  }

  public void setAnimated(final boolean animated) {
    this.animated = animated;
  }

  public void setOffset(final int dX, final int dY) {
    xOffset = dX;
    yOffset = dY;
  }
}
