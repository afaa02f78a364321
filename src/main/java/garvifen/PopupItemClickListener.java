/*
 * Handles a tap on a popup item: logs the item's tag, closes the popup, and then reports the
 * action view and the item's id to the activity.
 */
package garvifen;

import android.view.View;

class PopupItemClickListener implements View.OnClickListener {

  final PopupActionProvider owner;

  PopupItemClickListener(final PopupActionProvider owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View view) {
    Logger.post(new ClickEvent("Popup item " + view.getTag()));
    owner.popupWindow.dismiss();
    owner.actionListener.onActionItemClick(owner.actionView, view.getId());
  }
}
