/*
 * Passes a click on the child created at a given position to the manager's child-click listener,
 * and does nothing when no listener is set.
 */
package garvifen;

import android.view.View;

class ChildClickListener implements View.OnClickListener {

  final int position;

  final ChildViewManager owner;

  /* package */ ChildClickListener(final ChildViewManager owner, final int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    if (null != owner.listener) {
      owner.listener.onChildClick(owner, position);
    }
  }
}
