/*
 * Serves as the base of an editor feature screen. It waits for an edit session that arrives
 * asynchronously, then runs the subclass's update and installs itself as the GL view's draw
 * delegate. It also wires the move, compare and help buttons, groups views by tag, and saves and
 * restores view state. attachSession chains the caller's future into sessionFuture; when that
 * completes, SessionReadyCallback raises sessionReady and pendingUpdate. If the view has already
 * pre-drawn, SessionReadyCallback posts UpdateRunnable and DrawDelegateRunnable itself; otherwise
 * FeaturePreDrawListener, added in each onResume, posts them on the next pre-draw.
 * DrawDelegateRunnable's first run then calls markSessionReady, which lets accept requests finish
 * the feature at once, and onPause clears these flags so the sequence repeats after the next
 * resume.
 */
package garvifen;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.Feature;
import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.R;
import com.dravelin.garvifen.features.common.HelpFragment;
import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;
import com.dravelin.garvifen.ui.ImageButtonPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * Subclasses supply getFeatureName and may override the empty hooks and the RegionRenderer
 * methods, whose defaults here render nothing; getTexture alone can return a texture, and only
 * while comparing.
 */
public abstract class BaseFeatureFragment extends BaseEditorFragment implements RegionRenderer {

    /**
     * Reacts to sessionFuture completing; a failure, including a cancel from SessionAttachCallback
     * or onDestroy, leaves sessionReady false, so no update or draw delegate is ever set up.
     */
    private class SessionReadyCallback implements FutureCallback<EditSession> {
        @Override
        public void onSuccess(EditSession result) {
            onSessionLoaded(result);
        }

        @Override
        public void onFailure(Throwable t) {
        }

        /**
         * Once the view has pre-drawn, FeaturePreDrawListener has removed itself until the next
         * resume, so the runnables must be posted here; before that, the listener reads the flags
         * set just above and posts them itself.
         */
        public void onSessionLoaded(EditSession session) {
            sessionReady = true;
            pendingUpdate = true;
            if (viewPreDrawn) {
                View view = getView();
                view.post(updateRunnable);
                view.post(drawRunnable);
            }
            LTView glView = getLtView();
            if (glView != null) {
                glView.requestRender();
            }
        }
    }

    /**
     * Copies the caller's task outcome into sessionFuture: a result completes it, while a failure
     * cancels it, which makes isSessionDone and isSessionAttached true but leaves hasSession
     * false.
     */
    private class SessionAttachCallback implements FutureCallback<EditSession> {

        @Override
        public void onSuccess(EditSession result) {
            setSession(result);
        }

        @Override
        public void onFailure(Throwable t) {
            sessionFuture.cancel(false);
        }

        public void setSession(EditSession session) {
            sessionFuture.set(session);
        }
    }

    protected boolean isTwoPane() {
        return getResources().getBoolean(R.bool.two_pane);
    }

    /**
     * Each executor wrapper forwards to the GlContext made in onCreate; while executor is null
     * they do nothing, and the two submit methods return null instead of a future.
     */
    protected void runOnBackground(Runnable runnable) {
        if (executor != null) {
            executor.runOnBackground(runnable);
        }
    }

    protected void runOnUiThread(Runnable runnable) {
        if (executor != null) {
            executor.runOnUiThread(runnable);
        }
    }

    protected void runOnBackgroundThen(Runnable background, Runnable uiTail) {
        if (executor != null) {
            executor.runOnBackgroundThen(background, uiTail);
        }
    }

    protected <T> ListenableFuture<T> submitTask(Callable<T> task) {
        if (executor != null) {
            return executor.submitTask(task);
        } else {
            return null;
        }
    }

    protected <T> Future<T> submitTaskWithCallback(Callable<T> task, FutureReadyCallback<T> callback) {
        if (executor != null) {
            return executor.submitTaskWithCallback(task, callback);
        } else {
            return null;
        }
    }

    protected void runWhenIdle(Runnable runnable) {
        if (executor != null) {
            executor.runWhenIdle(runnable);
        }
    }

    public synchronized boolean isSessionDone() {
        return sessionFuture.isDone();
    }

    /**
     * True once a session has been attached and its future has completed, even if cancelled.
     */
    public synchronized boolean isSessionAttached() {
        return sessionFuture != null && sessionFuture.isDone();
    }

    /**
     * Only valid after onCreate creates sessionFuture, and rejected once sessionFuture has
     * completed. The second callback listens on sessionFuture rather than on the task, so a cancel
     * from onDestroy also reaches it.
     */
    public synchronized void attachSession(final ListenableFuture<EditSession> sessionTask) {
        Preconditions.checkNotNull(sessionTask);
        Preconditions.checkState(sessionFuture != null, "Fragment is not initialised yet. Do you call this function before onCreate?");
        Preconditions.checkState(!sessionFuture.isDone(), "Session has already been attached");

        Futures.addCallback(sessionTask, new SessionAttachCallback());
        Futures.addCallback(sessionFuture, new SessionReadyCallback());
    }

    protected abstract String getFeatureName();

    /**
     * Evaluated during construction, before any subclass field initialiser or constructor body
     * runs, so getFeatureName must not depend on subclass instance state.
     */
    final public String featureName = getFeatureName();

    // Whether session update (re-rendering) is pending
    boolean pendingUpdate;
    // Do we have an edit session and is it loaded?
    boolean sessionReady;
    // Has the view pre-drawn at least once
    boolean viewPreDrawn;
    // Has the draw delegate been set once
    boolean drawDelegateSet;
    // Should the session finish the feature after the state is loaded
    private boolean pendingFeatureAccept;
    // Are the fragment and view resumed
    private boolean resumed;

    /**
     * Created in onCreate, completed by attachSession's callbacks or cancelled in onDestroy, and
     * set to null there.
     */
    SettableFuture<EditSession> sessionFuture;
    private Button moveButton;
    private ImageButtonPlus compareButton;
    private Button helpButton;
    private ViewSelection mutexGroup;
    // Tracks the views tagged "autohide"
    private TouchHideTracker autoHideGroup;
    // Is auto-hiding of the tagged views enabled
    private boolean autoHideEnabled;
    // Is comparison button visible
    private boolean compareVisible;
    // Is the compare button pressed
    private boolean comparing;
    // UI Mode
    private FragmentMode mode;
    // Is this fragment being exited / replaced
    private boolean exiting;
    // Executor for background tasks
    private GlContext executor;
    // Configuration of the feature help screen
    private HelpConfig helpInfo;
    // Shows the help screens and records which were shown
    private HelpManager helpManager;

    /**
     * Both runnables are posted from several places and removed in onPause; removeCallbacks
     * matches by instance, so each must stay a single final object.
     */
    final Runnable updateRunnable = new UpdateRunnable(this);

    final Runnable drawRunnable = new DrawDelegateRunnable(this);

    public Feature getFeature() {
        return FeatureRegistry.getFeature(this);
    }

    public FragmentMode getMode() {
        return mode;
    }

    /**
     * Any mode other than NAVIGATION falls back to getDefaultNavigationMode. onStart calls this
     * with FEATURE, so navigation mode does not survive a stop and start.
     */
    public void setMode(FragmentMode mode) {
        this.mode = mode;
        if (mode == FragmentMode.NAVIGATION) {
            getLtView().setNavigationMode(TouchMode.FULL);
        } else {
            getLtView().setNavigationMode(getDefaultNavigationMode());
        }
    }

    protected TouchMode getDefaultNavigationMode() {
        return TouchMode.NONE;
    }

    public synchronized boolean isCompareVisible() {
        return compareVisible;
    }

    /**
     * Acts only on a change; updateCompareButton does nothing until onViewCreated has found a
     * compare button.
     */
    public synchronized void setCompareVisible(boolean visible) {
        if (compareVisible != visible) {
            compareVisible = visible;
            updateCompareButton(visible);
        }
    }

    protected void updateCompareButton(boolean visible) {
        if (compareButton != null) {
            setViewShadow(compareButton, visible);
        }
    }

    public synchronized boolean isComparing() {
        return comparing;
    }

    /**
     * On a change, the hook runs before the render request, so the redraw sees the subclass's
     * reaction; getTexture switches on this flag.
     */
    public synchronized void setComparing(boolean comparing) {
        if (this.comparing != comparing) {
            this.comparing = comparing;
            onComparingChanged(this.comparing);
            getLtView().requestRender();
        }
    }

    public boolean isAutoHideEnabled() {
        return autoHideEnabled;
    }

    /**
     * Turning auto-hide off while it is on shows every tracked view, so none stay hidden; turning
     * it on hides nothing by itself.
     */
    public void setAutoHideEnabled(boolean enabled) {
        if (!enabled && autoHideEnabled) {
            autoHideGroup.showAll();
        }

        autoHideEnabled = enabled;
    }

    /**
     * Shifts the view-local point into window coordinates: a touch at (10, 20) in a view placed at
     * (100, 300) becomes (110, 320).
     */
    public void notifyTouch(View v, float x, float y) {
        final int[] loc = new int[2];
        v.getLocationInWindow(loc);
        autoHideGroup.onTouchPoint(x + loc[0], y + loc[1]);
    }

    public void updateTouchRects(View v, RectF[] rects) {
        final int[] loc = new int[2];
        v.getLocationInWindow(loc);
        for (final RectF r : rects) {
            r.offset((float) loc[0], (float) loc[1]);
        }
        autoHideGroup.onTouchRects(rects);
    }

    /**
     * A member of the "mutex" group becomes the only selected one; any other view is marked
     * selected without touching the rest.
     */
    public void selectView(View sender) {
        if (mutexGroup.containsView(sender)) {
            mutexGroup.selectOnly(sender);
        } else {
            sender.setSelected(true);
        }
    }

    public void deselectView(View v) {
        v.setSelected(false);
    }

    protected void onMoveClicked(View sender) {
        setMode(FragmentMode.NAVIGATION);
        selectView(sender);
    }

    protected void onHelpClicked(View sender) {
        Logger.post(new ScreenOpenedEvent(featureName + " Help"));
        helpManager.showHelp(helpInfo);
    }

    private HelpFragment getHelpFragment() {
        return helpManager.getHelpFragment();
    }

    protected HelpConfig createHelpInfo() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionFuture = SettableFuture.create();
        executor = GlContext.create();
        helpManager = new HelpManager(getActivity().getSupportFragmentManager());

        setHasOptionsMenu(true);
        autoHideGroup = new TouchHideTracker(getResources().getDimensionPixelOffset(R.dimen.minimum_feature_slider_diameter), getAnimDuration());
        mutexGroup = new ViewSelection();

        // Written under the lock because the compare getters and setters are synchronized.
        synchronized (this) {
            autoHideEnabled = false;
            compareVisible = false;
            comparing = false;
        }

        sessionReady = false;
        pendingUpdate = false;

        viewPreDrawn = false;
        drawDelegateSet = false;

        exiting = false;

        pendingFeatureAccept = false;
        resumed = false;

        GarvifenApplication app = GarvifenApplication.getGarvifenApplication();
        // An accept request while resumed finishes the feature at once. Otherwise the request is
        // deferred until markSessionReady. Only the open feature (its tag) finishes: the main
        // screen observes too, first, and finishing it would clear the request before the feature
        // sees it.
        app.getFeatureState().getAcceptState().observe(this, state -> {
            if (state == FeatureAcceptState.ACCEPTING_FEATURE
                    && MainFragmentActivity.FRAG_TAG_FEATURE.equals(getTag())) {
                if (resumed) {
                    finishFeature();
                } else {
                    pendingFeatureAccept = true;
                }
            }
        });
    }

    /**
     * Called from onActivityCreated only when there is no saved state; after recreation,
     * StateSaver's restore runs instead.
     */
    protected void onSessionAttached() {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    protected void onSaveState(Bundle outState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Move and help buttons are looked up in the content view, compare in the fragment's own
        // view; each listener is attached only if its button exists.
        View content = getContentView();
        if (content != null) {
            moveButton = content.findViewById(R.id.move_button);
            if (moveButton != null) {
                moveButton.setOnClickListener(new MoveClickListener(this));
            }
        }

        compareButton = view.findViewById(R.id.compare_button);
        if (compareButton != null) {
            compareButton.setVisibility(isCompareVisible() ? View.VISIBLE : View.INVISIBLE);
            compareButton.setOnPressListener(new ComparePressListener(this));
        }

        helpButton = content != null ? content.findViewById(R.id.help_button) : null;
        if (helpButton != null) {
            helpButton.setOnClickListener(new HelpClickListener(this));
        }

        // One map gathers tags from both trees. A view tagged "autohide|mutex" lands in both
        // lists, and a tag found on no view leaves its key absent, which the null checks below
        // skip.
        Map<String, List<View>> tags = new HashMap<>();
        collectTags(view, tags);
        if (content != null) {
            collectTags(content, tags);
        }

        List<View> autoHideViews = tags.get("autohide");
        if (autoHideViews != null) {
            autoHideGroup.track(autoHideViews);
        }

        List<View> maybeMutexViews = tags.get("mutex");
        if (maybeMutexViews != null) {
            mutexGroup.addViews(maybeMutexViews);
        }

        // Default views are selected directly, bypassing selectView's mutex handling.
        List<View> selectedViews = tags.get("default");
        if (selectedViews != null) {
            for (View v : selectedViews) {
                v.setSelected(true);
            }
        }
    }

    protected void onUpdate() {
    }

    protected void onPreDrawDone() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.getActionBarController().setHomeUpEnabled(true);
        // A fresh start calls onSessionAttached; a recreation restores view flags through
        // StateSaver, which needs both views and ends with onRestoreState.
        if (savedInstanceState == null) {
            onSessionAttached();
        } else {
            StateSaver saver = new StateSaver(this);
            saver.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setMode(FragmentMode.FEATURE);
    }

    /**
     * Reached from DrawDelegateRunnable's first run after each resume, so resumed turns true only
     * once drawing with a session begins. An accept that arrived earlier is carried out here,
     * once.
     */
    void markSessionReady() {
        resumed = true;
        if (pendingFeatureAccept) {
            pendingFeatureAccept = false;
            finishFeature();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume; a null config hides the help button.
        helpInfo = createHelpInfo();
        if (helpInfo == null && helpButton != null) {
            helpButton.setVisibility(View.GONE);
        }

        // The listener removes itself after one call, so it drives the setup once per resume.
        PreDrawListeners.addPreDrawListener(getView(), preDrawListener);
        getLtView().requestRender();

        if (helpInfo != null) {
            helpManager.showHelpOnce(featureName, helpInfo);
        }
        exiting = false;
    }

    public synchronized boolean hasSession() {
        // False before onCreate, after onDestroy, while the task is pending, and after a failed
        // attach.
        return sessionFuture != null && sessionFuture.isDone() && !sessionFuture.isCancelled();
    }

    public synchronized EditSession getSession() {
        if (!hasSession()) {
            throw new IllegalStateException("No session");
        }
        // Cannot block: hasSession just confirmed completion without cancellation, and this class
        // only ever sets or cancels sessionFuture.
        return Futures.getUnchecked(sessionFuture);
    }

    /**
     * DrawDelegateRunnable calls this when drawing with the session starts, so an open help screen
     * can redraw its background.
     */
    protected void refreshHelpBackground() {
        HelpFragment helpFragment = getHelpFragment();
        if (helpFragment != null) {
            Logger.logDebug(featureName, "Help fragment found - forcing background update");
            helpFragment.updateBackground();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver saver = new StateSaver(this);
        saver.saveState(outState);
    }

    @Override
    public void onPause() {
        Logger.post(new SessionEndedEvent(featureName, SessionEndReason.PAUSE));
        super.onPause();
        // These resets make the next resume rerun the pre-draw, update and delegate sequence, and
        // defer accept requests until markSessionReady. sessionReady and pendingUpdate are kept,
        // so a loaded session carries over without reattaching.
        viewPreDrawn = false;
        drawDelegateSet = false;
        resumed = false;
        View view = getView();
        PreDrawListeners.removePreDrawListener(view, preDrawListener);
        view.removeCallbacks(updateRunnable);
        view.removeCallbacks(drawRunnable);
    }

    @Override
    public void onStop() {
        // The GL view stops drawing through this fragment until DrawDelegateRunnable installs it
        // again.
        resumed = false;
        getLtView().setDrawDelegate(null);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling a pending attach reaches SessionReadyCallback as a failure; on a completed
        // future it has no effect.
        if (sessionFuture != null) {
            sessionFuture.cancel(false);
            sessionFuture = null;
        }
        resumed = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (((MainFragmentActivity) getActivity()).isFeatureVisible()) {
            inflater.inflate(R.menu.menu_feature_fragment, menu);
        }
    }

    /**
     * Commits the session on the GL thread, then refreshes the main screen's buttons. The
     * acceptance flag is cleared immediately, without waiting for the commit to run.
     */
    protected void finishFeature() {
        exiting = true;
        MainFragmentActivity activity = (MainFragmentActivity) getActivity();
        // Taken now: Apply pops this feature, which drops both, maybe before the GL thread runs this.
        LTView ltView = getLtView();
        EditSession session = hasSession() ? getSession() : null;
        runOnBackgroundThen(() -> {
            ltView.setDrawDelegate(null);
            if (session != null) {
                session.releaseAttributes();
                session.commit();
            }
        }, activity::refreshMainScreen);
        GarvifenApplication.getGarvifenApplication().getFeatureState().clearAcceptance();
    }

    /**
     * Unlike finishFeature, the queued runnable resets the session to its content instead of
     * committing it.
     */
    protected void leaveFeature() {
        exiting = true;
        runOnBackground(new LeaveFeatureRunnable(this));
    }

    public boolean isExiting() {
        return exiting;
    }

    private void discardAndClose() {
        // Runs first, so the runnable captures this fragment's view and session before openFeature
        // is called.
        leaveFeature();
        Logger.post(new SessionEndedEvent(featureName, SessionEndReason.DISCARD));
        GarvifenApplication.getGarvifenApplication().getFeatureNavigator()
            .openFeature(getFeature(), false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final MainFragmentActivity activity = (MainFragmentActivity) getActivity();
        if (activity != null) {
            final int id = item.getItemId();
            if (id == android.R.id.home) {
                Logger.post(new ClickEvent("ActionBar Back"));
                activity.onBackPressed();
            } else if (id == R.id.action_accept) {
                Logger.post(new ClickEvent("Accept"));
                activity.resetBilling();
                return true;
            }

            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onBackPressed() {
        final MainFragmentActivity activity = (MainFragmentActivity) getActivity();
        if (activity == null) {
            return false;
        } else if (activity.isFeatureVisible()) {
            discardAndClose();
            return false;
        } else {
            if (getHelpFragment() != null) {
                Logger.post(new ScreenClosedEvent(featureName + " Help"));
                updateActionBarTitle();
            }
            return false;
        }
    }

    protected boolean showBalloonTip(String tipKey, int textResId, View subject) {
        return showBalloonTip(tipKey, textResId, subject, 0, 0);
    }

    /**
     * Tries a tip only while the feature is visible and returns BalloonTips' result; otherwise it
     * returns false, logging only when the activity is gone.
     */
    protected boolean showBalloonTip(String tipKey, int textResId, View subject, int offsetX, int offsetY) {
        final MainFragmentActivity activity = (MainFragmentActivity) getActivity();
        if (activity != null) {
            if (activity.isFeatureVisible()) {
                BalloonTips balloonTips = activity.getBalloonTips();
                return balloonTips.showTip(tipKey, getView(), subject, textResId, offsetX, offsetY);
            }
            return false;
        } else {
            Logger.logWarn(featureName, "Discarding " + tipKey + " balloon tip because activity is null");
            return false;
        }
    }

    // Map view tags to collections of views with those tags
    // Tags are split by '|' to allow a view to belong to several tags
    private static void collectTags(View view, Map<String, List<View>> map) {
        if (map == null) {
            throw new NullPointerException();
        }

        // Walks the tree depth-first, parent before children, filling the caller's map in place.
        // "mutex|mutex" adds a view twice to one list, and non-string tags are ignored.
        Object tagObject = view.getTag();
        if (tagObject instanceof String) {
            String tagString = (String) tagObject;
            String[] tags = tagString.split("\\|");
            for (String key : tags) {
                List<View> views = map.get(key);
                if (views == null) {
                    views = new ArrayList<>();
                    map.put(key, views);
                }
                views.add(view);
            }
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int children = group.getChildCount();
            for (int i = 0; i < children; ++i) {
                collectTags(group.getChildAt(i), map);
            }
        }
    }

    /**
     * These defaults render nothing and report no readiness, reset or update.
     */
    @Override
    public void updateRegion(LTView v, RectF viewport) {
    }

    @Override
    public boolean shouldRenderRegion(LTView v) {
        return false;
    }

    @Override
    public boolean needsReset(LTView v) {
        return false;
    }

    @Override
    public boolean needsUpdate(LTView v) {
        return false;
    }

    @Override
    public void prepareRegion(LTView v, RectF viewport) {
    }

    @Override
    public void renderRegion(LTView v, RectF viewport) {
    }

    @Override
    public boolean isTextureReady(LTView v, RectF viewport) {
        return false;
    }

    @Override
    public Texture getTexture(LTView v) {
        // While comparing, a session must exist, since getSession throws IllegalStateException
        // without one.
        if (isComparing()) {
            return getSession().getWorkingTexture();
        } else {
            return null;
        }
    }

    protected void onComparingChanged(boolean comparing) {
        // Do nothing by default
    }

    /**
     * A single instance, so the removals in onPause and in the listener itself find the one added
     * in onResume.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener =
        new FeaturePreDrawListener(this);

}
