/*
 * Callback that receives the action view and the id of the clicked popup item.
 */
package garvifen;

import android.view.View;

public interface OnActionItemClickListener {

  void onActionItemClick(final View anchorView, final int viewId);
}
