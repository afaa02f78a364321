package garvifen;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {

  final PopupActionProvider owner;

  PopupKeyListener(final PopupActionProvider owner) {
    this.owner = owner;
  }

  @Override
  public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
    // The menu key press (ACTION_DOWN) is consumed and closes the popup.
    if (keyCode == KeyEvent.KEYCODE_MENU && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
      owner.popupWindow.dismiss();
      return true;
    }
    return false;
  }
}
