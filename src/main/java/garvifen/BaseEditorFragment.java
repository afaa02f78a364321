/*
 * Base for the editing screens, tying each screen to the activity's workspace and its LTView, its
 * action-bar popups and its toolbar. onCreate inflates the toolbar, onActivityCreated binds the
 * workspace and LTView and registers the screen as the active editor, onResume puts the toolbar
 * into the workspace and onStop takes it out. onDetach clears the workspace and LTView references.
 * The export, share and save popups are built each time the options menu is created; the export
 * and share popups set their items' state only when they open. Subclasses choose the layout,
 * toolbar layout and title by overriding getters that default to -1 or null.
 */
package garvifen;

import com.google.common.util.concurrent.Futures;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.R;
import com.dravelin.garvifen.license.LicenseCheckResult;
import com.dravelin.garvifen.ltview.LTView;
import com.dravelin.garvifen.sharing.ShareManager;
import android.support.v4.view.MenuItemCompat;
import com.google.common.base.Preconditions;

/**
 * Base class for all fragments for the editing screens.
 */
public abstract class BaseEditorFragment extends Fragment
    implements BackPressHandler, EnabledCheck {
  /**
   * Shared by every instance; it returns false for every event.
   */
  private static final View.OnTouchListener noOpTouchListener = new NoOpTouchListener();

  /**
   * Null until onActivityCreated and again after onDetach.
   */
  private WorkspaceFragment workspace;
  /**
   * Guarded by the synchronized accessors, so a read on another thread sees the latest value that
   * was set or cleared.
   */
  private LTView ltView;
  private View contentView;
  /**
   * Null until setupMenuItems first runs, which is why every use checks for null.
   */
  protected PopupActionProvider exportMenu;
  protected PopupActionProvider shareMenu;
  protected PopupActionProvider saveMenu;
  /**
   * Read in onCreate and 0 before that; setViewShadow uses it for both fades.
   */
  private int animDuration;

  public WorkspaceFragment getWorkspace() {
    return workspace;
  }

  public View getContentView() {
    return contentView;
  }

  public synchronized LTView getLtView() {
    return ltView;
  }

  private synchronized void setLtView(LTView ltView) {
    this.ltView = ltView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The host must be a MainFragmentActivity, or the cast throws ClassCastException.
    workspace = ((MainFragmentActivity) getActivity()).getWorkspace();
    if (workspace == null) {
      // Fails fast when the activity has no workspace, or the workspace has no LTView yet.
      throw new RuntimeException();
    }
    LTView ltView = workspace.getLtView();
    if (ltView == null) {
      throw new RuntimeException();
    }
    // Registration runs before the LTView is stored, so getLtView still returns its earlier value
    // here, which is null on a first attach and after onDetach.
    registerFragment();
    setLtView(ltView);
  }

  protected void registerFragment() {
    MainFragmentActivity activity = (MainFragmentActivity) getActivity();
    // Makes this fragment the activity's active editor, replacing the previous one.
    activity.setActiveEditor(this);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    setupMenuItems(menu, inflater);
  }

  protected void setupMenuItems(Menu menu, MenuInflater inflater) {
    BaseActivity activity = (BaseActivity) getActivity();
    inflater.inflate(R.menu.action_bar_items, menu);

    // Each provider gets its own pair of resource ids; the values are passed through unchanged.
    exportMenu = new PopupActionProvider(activity, 2131492893, 2131492894);
    MenuItemCompat.setActionProvider(menu.findItem(R.id.action_button_export), exportMenu);

    shareMenu = new PopupActionProvider(activity, 2131492898, 2131492899);
    MenuItemCompat.setActionProvider(menu.findItem(R.id.action_button_share), shareMenu);

    saveMenu = new PopupActionProvider(activity, 2131492896, 2131492897);
    MenuItemCompat.setActionProvider(menu.findItem(R.id.action_button_save), saveMenu);

    // The listeners run each time a popup is inflated, so item state reflects the license and
    // session at the moment the popup opens. The save popup has no such listener.
    exportMenu.setOnPopupInflateListener(this::updateMenuState);
    shareMenu.setOnPopupInflateListener(this::updateShareProviders);
  }

  @Override
  public void onDestroyOptionsMenu() {
    super.onDestroyOptionsMenu();
    clearMenuItems();
  }

  /**
   * Drops the method references to this fragment that the listeners hold. The save popup is
   * skipped because it never gets a listener.
   */
  private void clearMenuItems() {
    if (exportMenu != null) {
      exportMenu.setOnPopupInflateListener(null);
    }
    if (shareMenu != null) {
      shareMenu.setOnPopupInflateListener(null);
    }
  }

  private void updateMenuState(View root) {
    GarvifenApplication application =
        GarvifenApplication.getGarvifenApplication();

    // The item is hidden outright when sharing is unsupported; later steps can still change its
    // enabled state.
    if (!IntentFactory.isShareSupported(application)) {
      root.findViewById(2131296275).setVisibility(View.GONE);
    }

    if (application.getLicenseController().isCheckEnabled()) {
      // getUnchecked blocks the calling thread until the license future completes, and throws
      // UncheckedExecutionException if the check failed.
      LicenseCheckResult result = Futures.getUnchecked(application.getLicenseController().getLicenseFuture());
      if (!application.getEntitlements().isEntitled(result)) {
        root.findViewById(2131296275).setEnabled(false);
        root.findViewById(2131296277).setEnabled(false);
      }
    }

    // Both items follow whether a session is open; the second is then always hidden.
    boolean enabled = application.getSessionOpenCheck().isEnabled();
    root.findViewById(2131296276).setEnabled(enabled);
    root.findViewById(2131296278).setEnabled(enabled);
    root.findViewById(2131296278).setVisibility(View.GONE);
  }

  private void updateShareProviders(View root) {
    // Throws IllegalArgumentException unless the popup root is a ViewGroup.
    Preconditions.checkArgument(root instanceof ViewGroup);

    GarvifenApplication application =
        GarvifenApplication.getGarvifenApplication();
    ShareManager shareManager = application.getShareManager();

    boolean enabled = application.getSessionOpenCheck().isEnabled();
    ViewGroup viewGroup = (ViewGroup) root;
    int numChildren = viewGroup.getChildCount();
    // Each direct child's view id is the key for its share provider. A child whose provider is
    // unavailable becomes GONE. Every child, shown or not, follows the session-open state.
    for (int i = 0; i < numChildren; ++i) {
      View child = viewGroup.getChildAt(i);
      child.setVisibility(
          shareManager.isProviderAvailable(child.getId()) ? View.VISIBLE : View.GONE);
      child.setEnabled(enabled);
    }
  }

  @Override
  public void onDetach() {
    // Cleared after the screen is detached, so getWorkspace and getLtView return null until the
    // next onActivityCreated.
    workspace = null;
    setLtView(null);
    super.onDetach();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    animDuration = getResources().getInteger(2131361812);
    // On a fresh instance workspace is still null here, because it is only set in
    // onActivityCreated, so the toolbar is inflated without a parent.
    final HorizontalScrollView container = workspace != null ? workspace.getScrollView() : null;

    // Inflate the toolbar view.
    LayoutInflater inflater = getActivity().getLayoutInflater();
    contentView = createToolbarView(inflater, container, savedInstanceState);

    // Let children do their own thing.
    if (contentView != null) {
      // The hook runs only when a toolbar layout was given.
      onContentViewCreated(contentView, savedInstanceState);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final int layoutResId = getLayoutResId();
    // -1 means the subclass gave no layout, so the fragment has no view.
    if (layoutResId == -1) {
      // Fallback case
      return null;
    }
    View fragmentView = inflater.inflate(layoutResId, container, false);
    if (fragmentView != null) {
      // The touch listener does not consume any events.
      fragmentView.setOnTouchListener(noOpTouchListener);
    }
    return fragmentView;
  }

  /**
   * Default back press handler for option menu approach.
   */
  @Override
  public boolean onBackPressed() {
    // Once the menu exists, back opens the save popup and consumes the press. Before that it
    // returns false and leaves the press to the caller.
    if (saveMenu != null) {
      saveMenu.showPopup();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the toolbar returns after each onStop.
    showToolbar();
  }

  /**
   * Puts this screen's toolbar in the workspace and its title in the action bar.
   */
  public void showToolbar() {
    if (contentView != null) {
      // addToolbar empties the workspace bar first, so this screen's toolbar is the only one
      // shown.
      getWorkspace().addToolbar(contentView);
    }
    updateActionBarTitle();
  }

  public void updateActionBarTitle() {
    final BaseActivity activity = (BaseActivity) getActivity();
    // Returns quietly while detached, or when the activity has no action bar helper.
    if (activity == null) {
      return;
    }

    ActionBarHelper actionBarHelper = activity.getActionBarHelper();
    if (actionBarHelper == null) {
      return;
    }

    String customTitle = getTitle();
    if (customTitle != null) {
      // A non-null getTitle from a subclass wins; otherwise the default title resource is used.
      ToolbarKt.setCustomTitle(activity, customTitle);
    } else {
      actionBarHelper.setTitle(2131492895);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (contentView != null) {
      // Each screen takes out only its own toolbar.
      getWorkspace().removeToolbar(contentView);
    }
  }

  @Override
  public void onDestroy() {
    // Open popups are dismissed before destruction, so none of them outlives the fragment.
    if (exportMenu != null) {
      exportMenu.dismissPopup();
    }
    if (shareMenu != null) {
      shareMenu.dismissPopup();
    }
    if (saveMenu != null) {
      saveMenu.dismissPopup();
    }
    super.onDestroy();
  }

  /**
   * Inflates the toolbar view, or returns null when there is no toolbar layout.
   */
  protected View createToolbarView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // With the default of -1 no toolbar is made. contentView then stays null, and showToolbar and
    // onStop skip the workspace.
    final int toolbarLayoutId = getToolbarLayoutId();
    if (toolbarLayoutId == -1) {
      return null;
    }
    return inflater.inflate(toolbarLayoutId, container, false);
  }

  /**
   * Helper to enable or disable the children of the contentView.
   */
  protected void setChildrenEnabled(boolean enabled) {
    // contentView must be a non-null ViewGroup. Only direct children are changed, not their
    // descendants.
    ViewGroup content = (ViewGroup) contentView;
    final int count = content.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = content.getChildAt(i);
      child.setEnabled(enabled);
    }
  }

  /**
   * Fades the view in or out.
   *
   * @param view    the view to fade.
   * @param visible {@code true} to fade the view in.
   */
  public void setViewShadow(View view, boolean visible) {
    if (visible) {
      // Before onCreate animDuration is 0, so both fades use a zero duration.
      FadeAnimations.fadeIn(view, animDuration);
    } else {
      FadeAnimations.fadeOut(view, animDuration);
    }
  }

  public int getAnimDuration() {
    return animDuration;
  }

  /**
   * Callback for derived classes to do their own initialization with the
   * inflated view.
   */
  protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
  }

  @Override
  public boolean isEnabled() {
    // Reports false unless a subclass overrides it.
    return false;
  }

  /**
   * -1 is the marker onCreateView checks for, and it means no layout.
   */
  protected int getLayoutResId() {
    return -1;
  }

  protected int getToolbarLayoutId() {
    return -1;
  }

  protected String getTitle() {
    return null;
  }
}
