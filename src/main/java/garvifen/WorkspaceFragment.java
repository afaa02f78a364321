package garvifen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.ltview.LTView;
import com.google.common.base.Preconditions;

/**
 * Fragment that wraps a View that contains a toolbar and an LTView.
 */
public class WorkspaceFragment extends LoggingFragment {

  private LTView ltView;
  private FrameLayout frameLayout;
  /**
   * Package-private so WorkspaceLayoutListener can read the scroll view's width.
   */
  HorizontalScrollView scrollView;

  public WorkspaceFragment() {
    super("Workspace", false);
  }

  public LTView getLtView() {
    return ltView;
  }

  public HorizontalScrollView getScrollView() {
    return scrollView;
  }

  public void addToolbar(View view) {
    // Fails unless the view is a LinearLayout, because spacing is applied to its children.
    Preconditions.checkArgument(view instanceof LinearLayout);
    // HorizontalScrollView takes at most one direct child, so any earlier toolbar must be removed
    // first.
    clearToolbar();
    removeToolbar(view);
    final LinearLayout linearLayout = (LinearLayout) view;

    // Apply the toolbar spacing once, before the next draw.
    PreDrawListeners.addPreDrawListener(linearLayout, new WorkspaceLayoutListener(this, linearLayout));
    // The spacing listener was attached first, so it runs before this toolbar's first draw.
    scrollView.addView(view);
  }

  /**
   * Takes out this toolbar only, from whichever bar holds it: that may be the bar of a view that
   * the paywall or reward screen has since replaced.
   */
  public void removeToolbar(View view) {
    if (view.getParent() != null) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }

  public void clearToolbar() {
    // Without a view (the paywall or reward screen replaced it) there is no toolbar to clear.
    if (scrollView != null) {
      scrollView.removeAllViews();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    return inflater.inflate(R.layout.workspace_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ltView = view.findViewById(R.id.ltview_in_workspace);
    frameLayout = view.findViewById(R.id.workspace_frame_layout);

    scrollView = view.findViewById(R.id.default_workspace);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Released together with the view hierarchy. The getters return null until onViewCreated runs
    // again.
    ltView = null;
    frameLayout = null;
    scrollView = null;
  }
}
