package garvifen;

import com.dravelin.garvifen.ui.ImageButtonPlus;

/** Listener for when button's toggle state changes. */
public interface OnImageButtonToggleListener {
  /** Called when button's toggle state changes. */
  void onButtonToggled(ImageButtonPlus button, boolean toggled);
}
