/*
 * Drives the main editing screen: each button whose id is in FeatureRegistry's view-id map becomes
 * a feature picker, and the undo, redo and compare controls are kept in step with the current
 * EditSession. A tapped feature button is logged and passed to the host activity, which must
 * implement FeatureSelectListener. Undo and redo show the activity's progress, then hand a refresh
 * runnable and a done runnable to runOnBackgroundThen; the done runnable hides progress and calls
 * updateUndoRedo. The undo and redo views are looked up in onViewCreated, so updateUndoRedo only
 * works after that.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.Feature;
import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;
import com.dravelin.garvifen.ui.ImageButtonPlus;

/**
 * Fragment for the main screen.
 */
public class MainScreenFragment extends BaseFeatureFragment
        implements View.OnClickListener
{
    /**
     * Set in onAttach from the host activity; onClick skips the callback while it is null.
     */
    private FeatureSelectListener featureSelectListener;

    private View undoButton;
    private View redoButton;
    /**
     * View that the compare balloon tip is anchored to in refreshHelpBackground.
     */
    private ImageButtonPlus compareTipAnchor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host does not implement FeatureSelectListener, so any
        // activity hosting this fragment must implement it.
        FeatureSelectListener listener = (FeatureSelectListener)activity;
        this.featureSelectListener = listener;
    }

    @Override
    public void onContentViewCreated(View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);

        // Only ids present in both the registry and this layout are wired; an id missing from the
        // layout gives null from findViewById and is skipped.
        for (Integer buttonId : FeatureRegistry.getViewIdToFeature().keySet()) {
            View button = view.findViewById(buttonId);
            if (button != null) {
                // make sure the buttons are visible
                button.setVisibility(View.VISIBLE);

                button.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        compareTipAnchor = view.findViewById(R.id.compareToggle);

        undoButton = view.findViewById(R.id.btnUndo);
        // findViewById has no null check here, so the layout must contain btnUndo and btnRedo.
        undoButton.setOnClickListener(new UndoClickListener(this));

        redoButton = view.findViewById(R.id.btnRedo);
        redoButton.setOnClickListener(new RedoClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        BaseActivity baseActivity = (BaseActivity)getActivity();
        ActionBarHelper toolbarController = baseActivity.getToolbarController();
        // Disables the activity's toolbar controller once the activity exists; nothing in this
        // class enables it again.
        toolbarController.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A disposed session is only logged with a stack trace, not replaced; the screen carries
        // on with it.
        if (this.hasSession()) {
            EditSession session = this.getSession();
            if (session.isDisposed()) {
                Logger.logErrorWithStack(featureName + "_Debug", "USING DISPOSED SESSION: " + session, new Exception("Using disposed session"));
            }
        }

        // Children are enabled only when a session exists, and updateUndoRedo hides undo and redo
        // when it does not.
        boolean hasContent = this.hasSession();
        this.setChildrenEnabled(hasContent);
        this.updateUndoRedo();
    }

    @Override
    protected void refreshHelpBackground() {
        super.refreshHelpBackground();

        EditSession session = getSession();
        // Compare shows only when the session has edits; the balloon tip is then anchored to the
        // compare toggle with a y offset of ab_button_height.
        setCompareVisible(session.hasChanges());

        if (isCompareVisible()) {
            int yOffset = getResources().getDimensionPixelOffset(R.dimen.ab_button_height);
            showBalloonTip("compare button", R.string.balloon_help_tip_compare, compareTipAnchor, 0, yOffset);
        }

        LTView ltView = getLtView();
        ltView.setNavigationMode(TouchMode.FULL);

        this.setChildrenEnabled(true);

        this.updateUndoRedo();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setupMenuItems(menu, inflater);
    }

    // implements View.OnClickListener

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any id not in the registry is only logged as a warning; nothing is forwarded.
        Feature feature = FeatureRegistry.getViewIdToFeature().get(id);
        if (feature != null) {
            Logger.post(new SimpleClickEvent(this.featureName, feature.toString()));
            if (this.featureSelectListener != null) {
                this.featureSelectListener.onFeatureSelected(feature);
            }
        }
        else {
            Logger.logWarn(this.featureName, "Unmapped feature button " + view);
        }
    }

    /**
     * Get the texture to display inside the preview pane.
     *
     * @return The session's original texture while comparing, otherwise null.
     */
    @Override
    public Texture getTexture(LTView ltView) {
        EditSession session = this.getSession();
        return isComparing() ? session.getOriginalTexture() : null;
    }

    public void showShareBalloon() {
        if(!GarvifenApplication.getGarvifenApplication().getShareHelper().isNonTrivialProviderAvailable()) {
            return;
        }

        // do not show the Share balloon if its anchor is not available.
        if (shareMenu != null) {
            final View anchor = shareMenu.getActionView();
            if (anchor != null) {
                if (getView() != null) {
                    // Posting to the root view defers the tip to that view's message queue instead
                    // of showing it during this call. A null action view or root view drops the
                    // tip silently, and only a null shareMenu is logged.
                    getView().post(new ShareBalloonRunnable(this, anchor));
                }
            }
        } else {
            Logger.logWarn(featureName, "Discarding sharing balloon tip because shareActionProvider is null");
        }
    }

    public void undo() {
        MainFragmentActivity mainActivity = (MainFragmentActivity)this.getActivity();
        // The progress shown here is hidden by UndoDoneRunnable; the session change itself happens
        // in UndoRefreshRunnable.
        mainActivity.showProgress(-1);
        this.runOnBackgroundThen(new UndoRefreshRunnable(this), new UndoDoneRunnable(this));
    }

    public void redo() {
        MainFragmentActivity mainActivity = (MainFragmentActivity)this.getActivity();
        // The progress shown here is hidden by RedoDoneRunnable; the session change itself happens
        // in RedoRefreshRunnable.
        mainActivity.showProgress(-1);
        this.runOnBackgroundThen(new RedoRefreshRunnable(this), new RedoDoneRunnable(this));
    }

    /**
     * Brings the undo, redo and compare buttons up to date with the session.
     */
    public void refresh() {
        updateUndoRedo();
    }

    /**
     * With no session, undo, redo and compare are hidden. With a session, undo and redo are shown,
     * each enabled by canUndo or canRedo, and compare follows hasChanges.
     */
    final void updateUndoRedo() {
        if (!this.hasSession()) {
            undoButton.setVisibility(View.GONE);
            redoButton.setVisibility(View.GONE);
            setCompareVisible(false);
        }
        else {
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);

            EditSession session = this.getSession();
            undoButton.setEnabled(session.canUndo());
            redoButton.setEnabled(session.canRedo());

            setCompareVisible(session.hasChanges());
        }
    }

    @Override
    protected String getFeatureName() {
        return "MainScreen";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_screen;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.fragment_main_screen_actionbar_layout;
    }
}
