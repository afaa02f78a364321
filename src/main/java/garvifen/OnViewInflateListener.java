/*
 * Callback handed a freshly inflated view so the caller can adjust it before it is used.
 */
package garvifen;

import android.view.View;

public interface OnViewInflateListener {

  void onViewInflated(final View view);
}
