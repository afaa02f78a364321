/*
 * Handles a tap on the action bar view: logs a click event carrying the view's tag, then asks the
 * provider to open its popup.
 */
package garvifen;

import android.view.View;

class ActionBarClickListener implements View.OnClickListener {

  final PopupActionProvider owner;

  ActionBarClickListener(final PopupActionProvider owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View v) {
    final Object tag = owner.actionView.getTag();
    Logger.post(new ClickEvent("ActionBar button " + tag));
    owner.showPopup();
  }
}
