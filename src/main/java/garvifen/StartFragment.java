/*
 * Start screen whose host activity must implement StartDemoListener; its demo button starts the
 * demo. The arrow and hint begin invisible, and ButtonRevealCallback reveals them once the export
 * button is drawn. Toolbar children begin disabled, and opening and closing the screen are logged
 * on start and stop.
 */
package garvifen;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.ui.CurvedArrow;
import com.google.common.base.Preconditions;

public class StartFragment extends BaseEditorFragment {
  StartDemoListener demoListener;
  CurvedArrow arrow;
  View hintView;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalArgumentException when the host does not implement StartDemoListener.
    Preconditions.checkArgument(activity instanceof StartDemoListener);
    demoListener = (StartDemoListener) activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared after the base detach, so a later click only logs.
    demoListener = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this the options menu is never built, so there is no export popup and the arrow is
    // never revealed.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The base call creates exportMenu, which is why it is non-null on the next line.
    super.onCreateOptionsMenu(menu, inflater);
    boolean rtl = getResources().getBoolean(R.bool.is_rtl);

    // Align the arrow to the center of the export button once it is created
    // and the pre-draw event is triggered. The middle is the end of the arrow's span.
    exportMenu.setOnViewInflateListener(new ButtonRevealCallback(this, rtl));
  }

  @Override
  public void onDestroyOptionsMenu() {
    super.onDestroyOptionsMenu();
    // The base class clears its own popup listeners in its private method; this one removes only
    // the export view-inflate listener.
    clearMenuItems();
  }

  private void clearMenuItems() {
    if (exportMenu != null) {
      exportMenu.setOnViewInflateListener(null);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Button demo = view.findViewById(R.id.start_main_demo_button);
    demo.setOnClickListener(new StartDemoClickListener(this));
    arrow = view.findViewById(R.id.backarrow);
    arrow.setVisibility(View.INVISIBLE);
    hintView = view.findViewById(R.id.start_hint_text);
    hintView.setVisibility(View.INVISIBLE);
    // Relies on contentView, which onCreate inflated from the start toolbar layout before the view
    // was created.
    setChildrenEnabled(false);
  }

  @Override
  protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
    super.onContentViewCreated(contentView, savedInstanceState);
    // Shows each toolbar view whose id is a registry key; ids not found in this layout are
    // skipped.
    for (int viewId : FeatureRegistry.getViewIdToFeature().keySet()) {
      View v = contentView.findViewById(viewId);
      if (v != null) {
        v.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Logger.post(new ScreenOpenedEvent("StartScreen"));
  }

  @Override
  public void onStop() {
    super.onStop();
    Logger.post(new ScreenClosedEvent("StartScreen"));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.start_fragment;
  }

  @Override
  protected int getToolbarLayoutId() {
    return R.layout.start_workspace;
  }
}
