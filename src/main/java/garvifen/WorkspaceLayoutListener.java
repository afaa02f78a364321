/*
 * Spaces a workspace toolbar's children once, just before its first draw: it measures the children
 * against the scroll view's width, bounds the gaps by the min and max spacing dimensions, and
 * applies the result.
 */
package garvifen;

import android.content.res.Resources;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.dravelin.garvifen.R;

class WorkspaceLayoutListener implements ViewTreeObserver.OnPreDrawListener {
  final WorkspaceFragment workspace;
  final LinearLayout layout;

  WorkspaceLayoutListener(WorkspaceFragment workspace, LinearLayout layout) {
    this.workspace = workspace;
    this.layout = layout;
  }

  @Override
  public boolean onPreDraw() {
    // Detach this listener so that it runs only once.
    PreDrawListeners.removePreDrawListener(workspace.getView(), this);
    Resources resources = workspace.getResources();

    // The scroll view must be non-null here, which holds only while the workspace view exists.
    SpacingResult spacing = new SpacingCalculator()
        .collectChildrenWidths(layout)
        .setContainerWidth(workspace.scrollView.getWidth())
        .setMinSpace(resources.getDimensionPixelOffset(R.dimen.min_workspace_space))
        .setMaxSpace(resources.getDimensionPixelOffset(R.dimen.max_workspace_space))
        .calculate();
    SpacingCalculator.applySpacing(layout, spacing);
    // Returning false cancels this draw, so the next draw uses the new spacing.
    return false;
  }
}
