/*
 * Closes the balloon's popup window on any tap inside its full-screen content view.
 */
package garvifen;

import android.view.View;

class BalloonClickListener implements View.OnClickListener {

  final BalloonPopup owner;

  BalloonClickListener(final BalloonPopup owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View view) {
    owner.popupWindow.dismiss();
  }
}
