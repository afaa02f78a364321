/*
 * Supplies an action bar item that opens a drop-down popup under itself when tapped. The hosting
 * activity must implement OnActionItemClickListener: clicks on the popup's direct children dismiss
 * the popup and report the child's id to it. Optional inflate listeners can adjust the action view
 * and the popup layout right after inflation. popupWindow is non-null only while a popup is open:
 * showPopup refuses to open a second one, and PopupDismissListener clears the field so a new popup
 * can open.
 */
package garvifen;

import com.dravelin.garvifen.R;
import com.google.common.base.Preconditions;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.support.v4.view.ActionProvider;

public class PopupActionProvider extends ActionProvider {

  private final int actionLayoutRes;
  private final int popupLayoutRes;
  private final LayoutInflater inflater;
  private final BaseActivity context;
  /**
   * Set by onCreateActionView; showPopup and the listeners dereference it, so the action view must
   * exist before a popup is shown.
   */
  View actionView;
  final OnActionItemClickListener actionListener;
  private OnViewInflateListener inflateListener;
  private OnViewInflateListener popupInflateListener;
  PopupWindow popupWindow;

  public PopupActionProvider(final BaseActivity context, final int actionLayoutRes, final int popupLayoutRes) {
    super(context);
    // Throws IllegalArgumentException for an activity that lacks the callback, before the cast
    // below can fail.
    Preconditions.checkArgument(context instanceof OnActionItemClickListener);
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.actionListener = (OnActionItemClickListener) context;
    this.actionLayoutRes = actionLayoutRes;
    this.popupLayoutRes = popupLayoutRes;
  }

  @Override
  public View onCreateActionView() {
    // Inflates the action view the same way, with no menu item given.
    return onCreateActionView(null);
  }

  @Override
  public View onCreateActionView(final MenuItem forItem) {
    actionView = inflater.inflate(actionLayoutRes, null);
    // The inflate listener must be set before the action view is created to see it.
    if (null != inflateListener) {
      inflateListener.onViewInflated(actionView);
    }
    actionView.setOnClickListener(new ActionBarClickListener(this));
    return actionView;
  }

  public void showPopup() {
    if (null != popupWindow) {
      Logger.logWarn("PopupActionProvider", "Popup already open, ignoring showPopup");
      return;
    }
    final Resources resources = context.getResources();
    // Inflate popup
    final View popup = inflater.inflate(popupLayoutRes, null);
    if (null != popupInflateListener) {
      popupInflateListener.onViewInflated(popup);
    }
    // Init popup window wrapper
    popupWindow = new PopupWindow(context);
    popupWindow.setContentView(popup);
    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setFocusable(true);
    popupWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.list_divider_item_demarcation_drawable));
    // Subscribe for popup item clicks & key presses
    PopupItemClickListener onItemClick = new PopupItemClickListener(this);
    // Letting the content take focus in touch mode lets it receive key events, which
    // PopupKeyListener uses to close the popup.
    popup.setFocusableInTouchMode(true);
    popup.setOnKeyListener(new PopupKeyListener(this));
    // Only the direct children of the popup view receive the item click listener; a popup view
    // that is not a ViewGroup gets no item listeners.
    if (popup instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) popup;
      final int childCount = group.getChildCount();
      for (int i = 0; i < childCount; i++) {
        group.getChildAt(i).setOnClickListener(onItemClick);
      }
    }
    // The action view stays selected while the popup is open; PopupDismissListener clears the
    // selection.
    actionView.setSelected(true);
    // Subscribe for popup dismissal
    popupWindow.setOnDismissListener(new PopupDismissListener(this));
    // Get resolved dimen
    final TypedValue tv = new TypedValue();
    // The drop-down is shown only when the theme resolves actionBarSize.
    if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
      final int actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
      // The offset centers the remaining bar height: with a 168px bar and a 120px action view, the
      // popup drops (168−120)/2=24px below the view, at the bar's bottom edge.
      popupWindow.showAsDropDown(actionView, 0, (actionBarSize - actionView.getHeight()) / 2);
    }
    Logger.post(new PlainLogMessage("Popup menu opened"));
  }

  public void setOnViewInflateListener(OnViewInflateListener listener) {
    this.inflateListener = listener;
  }

  public void setOnPopupInflateListener(final OnViewInflateListener listener) {
    this.popupInflateListener = listener;
  }

  public View getActionView() {
    return actionView;
  }

  public void dismissPopup() {
    // Does nothing when no popup is open.
    if (null != popupWindow) {
      popupWindow.dismiss();
    }
  }
}
