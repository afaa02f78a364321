/*
 * Callback told which manager's child was clicked and at what position.
 */
package garvifen;

public interface OnChildClickListener {

  public void onChildClick(ChildViewManager sender, int position);
}
