/*
 * Creates a child view for ChildViewManager, given the index the view will occupy.
 */
package garvifen;

import android.view.View;

public interface ViewFactory {

  View createView(int id);
}
