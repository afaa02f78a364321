/*
 * Runs when the balloon window closes: it logs the dismissal, then calls the balloon's optional
 * dismiss listener if one is set.
 */
package garvifen;

import android.widget.PopupWindow;

class BalloonDismissListener implements PopupWindow.OnDismissListener {

  final BalloonPopup owner;

  BalloonDismissListener(final BalloonPopup owner) {
    this.owner = owner;
  }

  @Override
  public void onDismiss() {
    Logger.post(new PlainLogMessage("Balloon dismissed"));
    if (null != owner.dismissListener) {
      owner.dismissListener.onDismiss();
    }
  }
}
