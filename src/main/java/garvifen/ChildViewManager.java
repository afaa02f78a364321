/*
 * Appends factory-made child views to a container, numbering each one by its index, and tracks
 * them so that exactly one can be marked selected. Clicks on any child go through
 * ChildClickListener to the listener, which is read at click time, so it can be set or changed
 * after the children are added.
 */
package garvifen;

import android.view.View;
import android.view.ViewGroup;

/**
 * Manages the creation of child views and the selection of views
 */
public class ChildViewManager {

  private final ViewSelection viewTracker = new ViewSelection();
  private final ViewGroup container;
  private final ViewFactory viewFactory;
  /**
   * Package-visible because ChildClickListener reads it on each click; null means clicks are
   * ignored.
   */
  OnChildClickListener listener;

  public ChildViewManager(final ViewGroup container, final ViewFactory viewFactory) {
    this.container = container;
    this.viewFactory = viewFactory;
  }

  public void setOnChildClickListener(final OnChildClickListener listener) {
    this.listener = listener;
  }

  public void selectChildAt(final int index) {
    // The index is the child's position in the container, including any children that other code
    // added.
    final View child = container.getChildAt(index);
    this.viewTracker.selectOnly(child);
  }

  public void addChildren(final int count) {
    for (int i = 0; i < count; i++) {
      // Each new child's id and click position equal the container's child count before it is
      // added, so numbering continues after existing children: with 3 present, adding 2 gives 3
      // and 4.
      final int childCount = container.getChildCount();
      final View child = viewFactory.createView(childCount);
      child.setId(childCount);
      child.setOnClickListener(new ChildClickListener(this, childCount));
      container.addView(child);
      viewTracker.addView(child);
    }
  }

  public Object getTag() {
    return container.getTag();
  }
}
