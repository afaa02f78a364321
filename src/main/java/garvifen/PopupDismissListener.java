/*
 * On popup close, logs the event, unselects the action view and clears the provider's popup field
 * so showPopup can open a new one.
 */
package garvifen;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

  final PopupActionProvider owner;

  PopupDismissListener(final PopupActionProvider owner) {
    this.owner = owner;
  }

  @Override
  public void onDismiss() {
    Logger.post(new PlainLogMessage("Popup menu dismissed"));
    owner.actionView.setSelected(false);
    owner.popupWindow = null;
  }
}
