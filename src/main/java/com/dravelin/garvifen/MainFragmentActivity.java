/*
 * Hosts the image-editing screens in one activity: a workspace fragment that draws the current
 * edit session's content, and a stack of start, demo, main and feature fragments in a second
 * container, looked up by string tags. Images come from share intents, the camera, the gallery or
 * demo photos and are opened through the application's SessionManager, either at once or, while
 * the activity is stopped, deferred until onStart. Starting a feature runs an accept flow driven
 * by the application-wide BillingViewModel state, which can show a paywall, a reward-video screen
 * or an interstitial ad before the feature is accepted and popped. Lifecycle flags (started,
 * resumed, savingState, attachedToWindow) gate fragment transactions, the progress popup and the
 * license dialog, and onStop saves the session and detaches listeners. Static forward methods at
 * the end give the separate listener and callback classes access to private state and actions.
 */
package com.dravelin.garvifen;

import android.text.Html;
import com.google.common.base.MoreObjects;
import android.support.v7.preference.PreferenceManager;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.dravelin.garvifen.ads.AdManager;
import com.dravelin.garvifen.ads.AdType;
import com.dravelin.garvifen.ads.AdsOptInDialog;
import com.dravelin.garvifen.ads.NullAdManager;
import com.dravelin.garvifen.license.LicenseCheckResult;
import com.dravelin.garvifen.sharing.ShareManager;
import com.dravelin.garvifen.tutorials.TutorialsActivity;

import garvifen.AdConfigCallback;
import garvifen.AdDisplayPolicy;
import garvifen.AdLifecycleListener;
import garvifen.AdNetworkConfig;
import garvifen.ActivityStartEvent;
import garvifen.ActivityStopEvent;
import android.support.v7.app.AlertDialog;
import garvifen.AlertDialogKt;
import garvifen.AnalyticsManager;
import garvifen.BackPressHandler;
import com.google.common.util.concurrent.ListenableFuture;
import garvifen.BalloonTips;
import garvifen.BaseActivity;
import garvifen.BaseFeatureFragment;
import garvifen.BillingManager;
import garvifen.BillingViewModel;
import garvifen.ClickEvent;
import garvifen.DemoPhotoCallback;
import garvifen.DemoPhotosFragment;
import garvifen.EditSession;
import garvifen.EmailBuilder;
import garvifen.EnabledCheck;
import kotlin.jvm.internal.Intrinsics;
import garvifen.FacebookAppActivator;
import garvifen.FeatureAcceptState;
import garvifen.FeatureRegistry;
import garvifen.FeatureSelectListener;
import garvifen.FeatureStartedUsageEvent;
import garvifen.FileLogWriter;
import garvifen.FileUtils;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import garvifen.ImageLoader;
import garvifen.ImageOpenedEvent;
import garvifen.ImageOrigin;
import garvifen.IntentFactory;
import garvifen.LicenseCheckCallback2;
import garvifen.LicenseResultResolver;
import com.google.common.collect.Lists;
import garvifen.Logger;
import com.google.common.base.Charsets;
import garvifen.MainActivityEditorListener;
import garvifen.MainActivityLifecycleListener;
import garvifen.MainScreenFragment;
import garvifen.NoOpBillingManager;
import garvifen.OnActionItemClickListener;
import garvifen.PaddingOnPreDrawListener;
import garvifen.PaywallFragment;
import com.google.common.collect.ImmutableList;
import garvifen.PermissionRationaleSnackbar;
import garvifen.PremiumPurchaseListener;
import garvifen.PremiumUtils;
import com.google.common.base.Preconditions;
import garvifen.ProgressPopupDismissListener;
import garvifen.RewardFragment;
import garvifen.SaveSessionCallback;
import garvifen.SessionEndReason;
import garvifen.SessionEndedEvent;
import garvifen.SessionListener;
import garvifen.SessionManager;
import garvifen.MainActivitySessionListener;
import garvifen.ShareResultListener;
import garvifen.StartDemoListener;
import garvifen.StartFragment;
import garvifen.TargetedAdsPreferences;
import garvifen.ToolbarConfigBuilder;
import garvifen.ToolbarKt;
import garvifen.PreDrawListeners;
import garvifen.UserPremiumState;
import garvifen.UserProperties;
import garvifen.WorkspaceFragment;
import garvifen.GooglePlayBillingManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Activity managing all fragments and the main data structure, {@link garvifen.EditSession}.
 * Creates or restores {@link garvifen.EditSession} and drives all screen transitions.
 */
public class MainFragmentActivity extends BaseActivity implements DemoPhotoCallback,
                                                                  FeatureSelectListener,
                                                                  StartDemoListener,
                                                                  OnActionItemClickListener {

    /**
     * Tried first by openFacebook; the web URL below is used only when no installed activity
     * resolves this one.
     */
    private static final String FACEBOOK_APP_URL = "fb://profile/123456789012345";
    private static final String FACEBOOK_WEB_URL = "http://m.facebook.com/exampleapp";

    /**
     * Bundle keys for state kept across recreation. onSaveInstanceState writes each one only when
     * its value is non-null or true, so a missing key reads back in onCreate as null or false.
     */
    private static final String SAVED_CAMERA_URI = "saved_camera_uri";
    private static final String SAVED_PENDING_IMAGE = "pending_image";
    private static final String IS_PENDING_FEATURE_ACCEPT = "is_pending_feature_accept";

    private static final String TAG = "MainFragmentActivity";
    /**
     * Fragment tags. demo, feature, otp and watch_video are also used as back stack entry names,
     * and currentFragment relies on that when it looks up the top entry's fragment by its name.
     */
    private static final String FRAG_TAG_WORKSPACE = "workspace";
    public static final String FRAG_TAG_FEATURE = "feature";
    private static final String FRAG_TAG_MAIN = "main";
    private static final String FRAG_TAG_DEMO = "demo";
    private static final String FRAG_TAG_START = "start";
    private static final String FRAG_TAG_OTP = "otp";
    private static final String FRAG_TAG_VIDEO = "watch_video";

    /**
     * Key in the default shared preferences whose presence alone marks a saved session to restore;
     * hasSavedSession only checks contains, so the stored string value is never read.
     */
    private static final String PREF_SAVED_SESSION = "saved_session";
    /**
     * Key in this activity's private preferences (getPreferences) that holds the last share URI
     * handled, so handleIncomingIntent can skip the same URI when it arrives again.
     */
    private static final String LAST_INTENT_URI = "last_intent_uri";

    /**
     * Request codes for startActivityForResult. REQUEST_PICK_PHOTO's value is also the permission
     * request code given to permissionRequester; the two do not collide because permission results
     * arrive in onRequestPermissionsResult, not onActivityResult.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final int REQUEST_CAPTURE_PHOTO = 2;
    private static final int REQUEST_MARKET = 3;

    /**
     * Checked by permissionRequester before the plain share action runs.
     */
    private static final List<String> STORAGE_PERMISSIONS =
            ImmutableList.of(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                           Manifest.permission.READ_EXTERNAL_STORAGE);

    /**
     * A progress request made before the window is attached is kept in progressPending and
     * progressMessageRes and replayed by onAttachedToWindow.
     */
    private boolean attachedToWindow = false;
    private boolean progressPending = false;
    private int progressMessageRes;
    private BalloonTips balloonTips;
    /**
     * Volatile, so a write from a lifecycle callback is seen by whichever thread reads it next.
     * started is true from onStart to onStop; showMainScreen, showFeature and showDemoScreen
     * return early without it, and importImageOrDefer defers instead.
     */
    private volatile boolean started;
    /**
     * Null until the license check callback delivers a result. The result is kept so onResume and
     * onPostResume can act on it again on later resumes.
     */
    private volatile LicenseCheckResult licenseResult;
    /**
     * Reset only in onCreate, so each activity instance shows the license dialog at most once,
     * even when onStop dismisses it.
     */
    private boolean licenseDialogShown;
    private AlertDialog licenseDialog;
    private ShareManager shareManager;
    /**
     * True from onSaveInstanceState until the next onStart or onResume. handleLicense,
     * onFeatureAccepted and onBackPressed skip showing a dialog or the main screen while it is
     * set.
     */
    private boolean savingState;
    private PopupWindow progressPopup;
    /**
     * Output URI given to the camera app. It is saved in the bundle so that onActivityResult can
     * still find the captured file if the activity was recreated while the camera was open.
     */
    private Uri cameraUri;
    /**
     * An image that arrived while the activity was stopped; onStart imports it and clears it.
     */
    private Uri pendingImageUri;
    /**
     * Set from outside through setBillingAvailable. For REWARDED ads, showAdOrOtp shows the
     * paywall when it is true and the reward-video screen when it is false.
     */
    private boolean billingAvailable;
    /**
     * With NONE, showAdOrOtp takes its default branch and approves the accept without any ad.
     */
    private AdType adType = AdType.NONE;
    /**
     * submitOtp sets it to true and restorePurchases sets it to the caller's flag. It is saved
     * across recreation and read from outside through isPendingFeatureAccept.
     */
    private boolean pendingFeatureAccept;
    /**
     * True only between onResumeFragments and the next onPause or onStop. While it is false, the
     * billing observer drops state changes, and onResumeFragments replays the current state once
     * it turns true.
     */
    private boolean resumed;

    private WorkspaceFragment workspaceFragment;

    private final PermissionRationaleSnackbar permissionRequester;

    public MainFragmentActivity() {
        // Built in the constructor because it needs this activity. Once storage access is granted,
        // its callback runs the plain share action through shareWith.
        permissionRequester =
                new PermissionRationaleSnackbar(REQUEST_PICK_PHOTO,
                                                STORAGE_PERMISSIONS,
                                                R.string.snackbar_access_storage,
                                                R.string.request_access_storage,
                                                () -> shareWith(R.id.action_item_share),
                                                this);
    }

    /**
     * Attached to the share manager in onStart and removed in onStop.
     */
    private final ShareManager.ShareCallback shareCallback = new ShareResultListener(this);

    /**
     * Public ad callback passed to adManager by showAd. interstitialCallback is the one passed for
     * the INTERSTITIAL branch of showAdOrOtp.
     */
    public final AdLifecycleListener adCallback = new MainActivityEditorListener(this);
    private final AdLifecycleListener interstitialCallback = new MainActivityLifecycleListener(this);
    /**
     * Registered with the session manager in onStart and unregistered in onStop, so session events
     * reach this activity only while it is started.
     */
    private final SessionListener sessionCallback = new MainActivitySessionListener(this);

    private SessionManager sessionManager;
    private EnabledCheck activeEditor;
    public void setActiveEditor(EnabledCheck activeEditor) {
        this.activeEditor = activeEditor;
    }

    private AnalyticsManager eventTracker;

    /**
     * A NullAdManager until setAdManager swaps in a real one. showAdOrOtp, showAd and
     * reportOtpAnswer always go through whichever manager is current.
     */
    private AdManager adManager = new NullAdManager();
    public AdManager getAdManager() {
        return adManager;
    }

    /**
     * Starts with a policy for the NONE network and is replaced through setAdConfig.
     */
    private AdDisplayPolicy adConfig = new AdDisplayPolicy(AdNetworkConfig.NONE);

    /**
     * Fed directly by applyAdConfig with the application's current config rather than by waiting
     * on a future.
     */
    private final FutureCallback<AdNetworkConfig> adConfigCallback =
            new AdConfigCallback(this);

    /**
     * A no-op manager until onCreate installs the Play billing manager. onBillingUnavailable swaps
     * it back to a no-op one, and onDestroy destroys whichever is current.
     */
    private BillingManager otpHandler = new NoOpBillingManager();
    public BillingManager getOtpHandler() {
        return otpHandler;
    }

    public WorkspaceFragment getWorkspace() {
        return workspaceFragment;
    }

    /**
     * Flags are reset and sessionManager is fetched before super.onCreate, so they already hold
     * this instance's values while super.onCreate re-creates any saved fragments. With readAgain
     * false, setDefaultValues writes the preference defaults only the first time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GarvifenApplication application = (GarvifenApplication) getApplication();
        licenseDialogShown = false;
        licenseResult = null;
        started = false;
        savingState = false;
        resumed = false;

        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        sessionManager = application.getSessionManager();

        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.portraitOnly)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_main);

        // Reuse the workspace fragment if present, otherwise create and add it
        FragmentManager sfm = getSupportFragmentManager();
        workspaceFragment = (WorkspaceFragment) sfm.findFragmentByTag(FRAG_TAG_WORKSPACE);
        if (workspaceFragment == null) {
            workspaceFragment = new WorkspaceFragment();
            sfm.beginTransaction()
                    .replace(R.id.workspace_container, workspaceFragment,
                             FRAG_TAG_WORKSPACE)
                    .commit();
        }
        ToolbarKt.setupToolbar(this, new ToolbarConfigBuilder().setUpEnabled(true).build());

        // Drops the window background, so only the layout's own views are drawn behind the
        // content.
        getWindow().setBackgroundDrawable(null);

        // Runs onBackStackChanged after every push or pop.
        sfm.addOnBackStackChangedListener(this::onBackStackChanged);

        // On recreation the fragment manager restores the previous screens itself. Adding the
        // start fragment again would stack a second one, and a session still in memory shows the
        // main screen instead (syncUI).
        if (savedInstanceState == null && !sessionManager.hasSession()) {
            showStartScreen();
        }

        // Restores the camera output URI, the deferred image and the pending-accept flag written
        // by onSaveInstanceState.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(SAVED_CAMERA_URI);
            pendingImageUri = savedInstanceState.getParcelable(SAVED_PENDING_IMAGE);
            pendingFeatureAccept = savedInstanceState.getBoolean(IS_PENDING_FEATURE_ACCEPT);
        }

        balloonTips = new BalloonTips(this, savedInstanceState);
        shareManager = application.getShareManager();

        // Replaces the no-op billing manager. Purchase results go to a PremiumPurchaseListener
        // bound to this activity.
        otpHandler = new GooglePlayBillingManager(this, new PremiumPurchaseListener(this));

        applyAdConfig();

        eventTracker = getApplicationInstance().getAnalyticsManager();

        Intent intent = getIntent();
        // Only a fresh start handles the launch intent. After recreation, getIntent returns the
        // same intent, which was already handled.
        if (intent != null && savedInstanceState == null) {
            handleIncomingIntent(intent);
        }

        // Registered after everything above is set up, because the observer can call into the
        // billing flow as soon as the activity is resumed.
        observeBillingState();
    }

    /**
     * Stops at the first purchase whose SKU is premium. It writes the result to UserPremiumState
     * in every case, so an empty list or one with no premium SKU stores non-premium, for example
     * [basic] gives false and [basic, premium] gives true.
     */
    private boolean hasPremiumPurchase(List<Purchase> purchases) {
        boolean isUserPremium = false;
        for (Purchase purchase : purchases) {
            String sku = purchase.getSku();
            if (PremiumUtils.isPremiumSku(sku)) {
                Logger.logDebug(TAG, "User has premium account");
                isUserPremium = true;
                break;
            }
        }
        UserPremiumState.setPremium(isUserPremium, MainFragmentActivity.this);
        return isUserPremium;
    }

    private PaywallFragment findOtpFragment() {
        FragmentManager fm = getSupportFragmentManager();
        return (PaywallFragment) fm.findFragmentByTag(FRAG_TAG_OTP);
    }

    /**
     * The pending flag is set before the purchase flow starts, so it is already true when the
     * purchase listener is called back.
     */
    public void submitOtp(String productId) {
        pendingFeatureAccept = true;
        otpHandler.launchPurchaseFlow(productId);
    }

    /**
     * A zero result from the query goes to handleRestoredPurchases and any other result goes to
     * showBillingError. The menu action passes false, so a restore from the menu never approves a
     * waiting feature accept.
     */
    public void restorePurchases(boolean found) {
        pendingFeatureAccept = found;
        otpHandler.queryPurchases((result, purchases) -> {
            if (result == 0) {
                handleRestoredPurchases(found, purchases);
            } else {
                showBillingError(result);
            }
        });
    }

    /**
     * Logs every restored purchase. With at least one purchase, it shows the success toast,
     * refreshes the premium state and closes any paywall. Example: found true and purchases
     * [premium] approves the accept; found false with the same list only updates the premium
     * state. An empty list logs an error and shows the no-subscription toast.
     */
    private void handleRestoredPurchases(boolean isPremiumExpected, List<Purchase> purchases) {
        int toastMsg;
        for (Purchase purchase : purchases) {
            eventTracker.logOtpPurchasesRestored(UserProperties.getUserId(), purchase.getSku(),
                                                 purchase.getOrderId(), purchase.getPurchaseToken());
        }

        if (purchases.size() > 0) {
            toastMsg = R.string.otp_restore_success;
            boolean isUserPremium = hasPremiumPurchase(purchases);
            reportOtpAnswer("Purchases restored");
            // If we found a premium purchase and user interacted with face feature
            if (isPremiumExpected && isUserPremium) {
                getBillingViewModel().approveAccept();
            }
        } else {
            toastMsg = R.string.otp_restore_no_subscription;
            eventTracker.logOtpError(UserProperties.getUserId(), "No purchases to restore");
        }

        showToast(toastMsg);
    }

    /**
     * Maps a few result codes to toast messages. Any other code shows nothing.
     */
    private void showBillingError(int result) {
        switch (result) {
            case -2:
            case 3:
                showToast(R.string.otp_billing_unavailable);
                break;
            case 4:
                showToast(R.string.otp_item_unavailable);
                break;
            case 5:
                showToast(R.string.otp_generic_error);
                break;
            default:
                // do nothing
        }
    }

    private void showToast(int strRes) {
        Toast.makeText(this, strRes, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handled before setIntent, so the ActivityStartEvent posted by the next onStart already
        // carries the new intent.
        super.onNewIntent(intent);
        handleIncomingIntent(intent);
        setIntent(intent);
    }

    private Uri loadLastIntentUri() {
        // A value stored under the key with a non-string type throws ClassCastException, which is
        // treated as if no URI were stored.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        try {
            String uriString = prefs.getString(LAST_INTENT_URI, null);
            return uriString != null ? Uri.parse(uriString) : null;
        } catch (ClassCastException e) {
            return null;
        }
    }

    private void saveLastIntentUri(Uri uri) {
        // Putting null removes the key, so a call with a null URI clears the stored value.
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putString(LAST_INTENT_URI, uri != null ? uri.toString() : null);
        editor.apply();
    }

    private Uri extractClipUri(Intent intent) {
        // Only the first clip item is used. The intent's data URI is not looked at.
        ClipData clipData = intent.getClipData();
        if (clipData == null) {
            return null;
        }
        if (clipData.getItemCount() == 0) {
            return null;
        }

        return clipData.getItemAt(0).getUri();
    }

    private void handleIncomingIntent(Intent intent) {
        // Example: a share with URI A is imported and A is stored; a second delivery of A returns
        // early; an intent with no clip stores null, so A would be imported again the next time it
        // arrives.
        Uri uri = extractClipUri(intent);
        Uri previousUri = loadLastIntentUri();

        // prevent handling by uri more than once
        if (uri != null && previousUri != null && uri.equals(previousUri)) {
            return;
        }

        // Saved before the null check, so an intent without a clip URI also resets the remembered
        // value.
        saveLastIntentUri(uri);
        if (uri == null) {
            return;
        }

        // Logged as a share import, then imported now or deferred until onStart.
        Logger.post(new ImageOpenedEvent(ImageOrigin.SHARE));
        eventTracker.logImageImported("share_to_garvifen");
        importImageOrDefer(uri);
    }


    private void applyAdConfig() {
        // Calls the callback synchronously with the config the application already holds.
        adConfigCallback.onSuccess(getApplicationInstance().getAdNetworkConfig());
    }

    private void onBillingUnavailable() {
        // The failing manager is destroyed before it is replaced, so no further calls go to it.
        Logger.logWarn(TAG, "Billing unavailable, falling back to no OTP");

        billingAvailable = false;
        otpHandler.destroy();
        otpHandler = new NoOpBillingManager();
    }

    private boolean hasFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    private boolean hasFeatureFragment() {
        return hasFragment(FRAG_TAG_FEATURE);
    }

    private boolean hasMainFragment() {
        return hasFragment(FRAG_TAG_MAIN);
    }

    private boolean hasDemoFragment() {
        return hasFragment(FRAG_TAG_DEMO);
    }

    private boolean hasStartFragment() {
        return hasFragment(FRAG_TAG_START);
    }

    private void refreshScreens() {
        // if there's no featureFragment and no mainFragment present, we'll add a MainScreenFragment
        if (!hasFeatureFragment() && !hasMainFragment()) {
            showMainScreen();
        }
        if (hasStartFragment()) {
            removeStartScreen();
        }
    }

    /**
     * Attaches session to {@link MainScreenFragment} and active {@link BaseFeatureFragment}
     */
    private void attachSessionToFragmentsOf(EditSession session) {
        // Runs pending commits first so that fragments committed just before this call can be
        // found by tag. Both the main and feature fragments go through attachSessionToFeature,
        // which skips any that are missing, not added or already attached.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.executePendingTransactions();

        Fragment main = fragmentManager.findFragmentByTag(FRAG_TAG_MAIN);
        if (main != null) {
            attachSessionToFeature(session, (BaseFeatureFragment) main);
        }

        Fragment feature = fragmentManager.findFragmentByTag(FRAG_TAG_FEATURE);
        if (feature != null) {
            attachSessionToFeature(session, (BaseFeatureFragment) feature);
        }
    }

    private void attachSessionToFeature(EditSession session, BaseFeatureFragment feature) {
        // Each guard returns without attaching. The session is wrapped in an already completed
        // future, so the fragment gets it at once.
        if (feature == null) {
            Logger.logWarn(TAG, "null feature. Skipped attaching session");
            return;
        }

        if (!feature.isAdded()) {
            Logger.logDebug(TAG,
                            "Fragment" + feature + " is not added to activity. Skipped");
            return;
        }

        if (feature.isSessionAttached()) {
            Logger.logDebug(TAG,
                            "Session was already attached to feature " + feature + ". Skipped");
            return;
        }

        Logger.logDebug(TAG, "Attaching session to feature " + feature);
        feature.attachSession(Futures.immediateFuture(session));
    }

    /**
     * Removes the active feature screen and returns to the start screen
     */
    private void resetScreens() {
        // removeFeatureScreen pops the whole back stack and runs the pop immediately, so the start
        // screen's replace below works on the emptied container.
        removeFeatureScreen();
        showStartScreen();
    }

    private void showStartScreen() {
        // Reuses an existing start fragment if one is tracked. It uses replace without a back
        // stack entry, so back does not return to the previous content of the container.
        Logger.logDebug(TAG, "showStartScreen");

        FragmentManager fm = getSupportFragmentManager();
        Fragment startFragment = fm.findFragmentByTag(FRAG_TAG_START);
        if (startFragment == null) {
            startFragment = new StartFragment();
        }

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_container, startFragment, FRAG_TAG_START);
        commitTransaction(transaction);
    }

    private void removeStartScreen() {
        // Does nothing when no start fragment is present.
        Logger.logDebug(TAG, "removeStartScreen");

        FragmentManager fm = getSupportFragmentManager();
        Fragment startFragment = fm.findFragmentByTag(FRAG_TAG_START);
        if (startFragment != null) {
            FragmentTransaction tr = fm.beginTransaction().remove(startFragment);
            commitTransaction(tr);
        }
    }

    private void showDemoScreen() {
        // Returns without a change while stopped. It adds the demo list on top of the current
        // screen with a back stack entry named demo.
        FragmentManager fm = getSupportFragmentManager();

        if (!started) {
            return;
        }

        Fragment demoFragment = fm.findFragmentByTag(FRAG_TAG_DEMO);
        if (demoFragment == null) {
            demoFragment = new DemoPhotosFragment();
        }

        FragmentTransaction fragmentTransaction = fm.beginTransaction()
                                                          .add(R.id.fragment_container,
                                                               demoFragment,
                                                               FRAG_TAG_DEMO)
                                                          .addToBackStack(FRAG_TAG_DEMO);
        commitTransaction(fragmentTransaction);
    }

    private void removeDemoScreen() {
        // Only logs when the demo fragment is missing or not added, then pops the entire back
        // stack, not just the demo entry.
        FragmentManager fm = getSupportFragmentManager();
        Fragment demoFragment = fm.findFragmentByTag(FRAG_TAG_DEMO);
        if (demoFragment == null || !demoFragment.isAdded()) {
            Logger.logWarn(TAG,
                           "When removing demo photos fragment: " +
                                   "fragment doesn't exists or is not active");
        }

        popBackStack();
    }

    private void showMainScreen() {
        // An existing main fragment is removed and a new one added in the same transaction.
        // Running pending transactions right after the commit makes the new fragment added, which
        // attachSessionToFeature requires before it attaches.
        Logger.logDebug(TAG, "showMainScreen");

        if (!started) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        Fragment mainFragment = fm.findFragmentByTag(FRAG_TAG_MAIN);
        if (mainFragment != null) {
            Logger.logDebug(TAG, "removing already visible Main Screen");
            transaction.remove(mainFragment);
        }

        mainFragment = new MainScreenFragment();
        transaction.add(R.id.fragment_container, mainFragment, FRAG_TAG_MAIN);
        commitTransaction(transaction);

        // attach session if exists
        fm.executePendingTransactions();
        if (sessionManager.hasSession()) {
            attachSessionToFeature(sessionManager.getSession(),
                                   (MainScreenFragment) mainFragment);
        } else {
            Logger.logDebug(TAG, "No session for MainScreen. Skipped");
        }
    }

    private void showFeature(Feature feature) {
        // Looks up the fragment class registered for the feature and creates it by reflection. An
        // unregistered feature is only logged, while a class that cannot be instantiated throws.
        // The billing model's finishAccept is called before the fragment is committed.
        Logger.logDebug(TAG, "showFeature: " + feature);

        if (!started) {
            return;
        }

        Class fragmentClass = FeatureRegistry.getFeatureClasses().get(feature);
        if (fragmentClass == null) {
            Logger.logError(TAG, "Unimplemented feature selected: " + feature);
            return;
        }

        BaseFeatureFragment newFragment;
        try {
            newFragment = (BaseFeatureFragment) fragmentClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        getBillingViewModel().finishAccept();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                                                          .add(R.id.fragment_container,
                                                               newFragment,
                                                               FRAG_TAG_FEATURE)
                                                          .addToBackStack(FRAG_TAG_FEATURE);
        commitTransaction(fragmentTransaction);

        // attach session if exists
        getSupportFragmentManager().executePendingTransactions();
        if (sessionManager.hasSession()) {
            attachSessionToFeature(sessionManager.getSession(), newFragment);
        } else {
            Logger.logDebug(TAG, "No session for feature " + newFragment + ". Skipped");
        }

        Logger.post(new FeatureStartedUsageEvent(feature));
        eventTracker.logFeatureStarted(feature);
    }

    private void removeFeatureScreen() {
        // Pops the whole back stack when a feature fragment is present and runs the pop
        // immediately. Without a feature fragment it does nothing.
        FragmentManager fm = getSupportFragmentManager();

        Fragment activeFeature = fm.findFragmentByTag(FRAG_TAG_FEATURE);
        if (activeFeature != null) {
            popBackStack();
            fm.executePendingTransactions();
        }
    }

    private void commitTransaction(FragmentTransaction transaction) {
        // A commit after the state was saved throws IllegalStateException. Here it is only logged,
        // and that transaction is dropped.
        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            Logger.logErrorWithStack(TAG, "Commit transaction failed", e);
        }
    }

    /**
     * Presents a progress overlay over the current screen
     * Will be ignored if already visible
     * @param resId progress message's resId
     */
    public void showProgress(final int resId) {
        // progressPending and the message are stored before the window and finishing checks, so a
        // request made before attachment is shown later by onAttachedToWindow. A resId of 0 or
        // less hides the message text.
        Logger.logDebug(TAG, "showProgress");

        if (progressPopup != null) {
            Logger.logDebug(TAG, "show Progress: already visible. ignored.");
            return;
        }

        progressPending = true;
        progressMessageRes = resId;

        if (!attachedToWindow) {
            Logger.logWarn(TAG, "Can't show progress popup: activity is not attached to window");
            return;
        }

        if (isFinishing()) {
            Logger.logWarn(TAG, "Can't show progress popup: activity is finishing");
            return;
        }

        View popupLayout = LayoutInflater.from(this).inflate(R.layout.progress_popup, null);
        View progressBackground = popupLayout.findViewById(R.id.progress_background);

        PreDrawListeners.addPreDrawListener(progressBackground,
                              new PaddingOnPreDrawListener(this, progressBackground));
        TextView messageText = popupLayout.findViewById(R.id.progress_message_text);
        if (resId > 0) {
            messageText.setText(resId);
        } else {
            messageText.setVisibility(View.GONE);
        }

        progressPopup = new PopupWindow(this);
        progressPopup.setContentView(popupLayout);
        progressPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        progressPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        progressPopup.setBackgroundDrawable(new ColorDrawable());
        progressPopup.setOnDismissListener(new ProgressPopupDismissListener(this));
        // Anchored to the decor view, so it covers the whole window.
        progressPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        Logger.logDebug(TAG, "Progress popup opened");
    }

    public void hideProgress() {
        // Clears progressPending as well, so a later window attach does not reopen a popup that
        // was already hidden.
        Logger.logDebug(TAG, "hideProgress");

        progressPending = false;
        if (progressPopup != null) {
            progressPopup.dismiss();
            progressPopup = null;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onStart() {
        // Resets started and savingState before anything that may commit fragments. The license
        // result is delivered to LicenseCheckCallback2 when its future completes.
        super.onStart();

        started = true;
        savingState = false;

        Futures.addCallback(getApplicationInstance().getLicenseCheck().getResultFuture(),
                            new LicenseCheckCallback2(this));

        Logger.post(new ActivityStartEvent(MainFragmentActivity.class, getIntent()));

        shareManager.attachActivity(this);
        shareManager.setShareCallback(shareCallback);

        sessionManager.setListener(sessionCallback);
        // Content is shown before syncUI, so the workspace draws the in-memory session while its
        // fragments are rebuilt.
        if (sessionManager.hasSession()) {
            showSessionContent(sessionManager.getSession());
        }

        syncUI();

        // A pending image takes priority: when one is imported, a saved session is not restored in
        // this onStart.
        if (hasPendingImage()) {
            importPendingImage();
        } else if (hasSavedSession()) {
            restoreSession();
        }
    }

    private void handleLicense(LicenseCheckResult result) {
        // Store result, referenced later in onResume()
        licenseResult = result;

        if (!started) {
            return;
        }

        LicenseResultResolver resolver =
                getApplicationInstance().getLicenseResultResolver();

        boolean applicationAllowed = resolver.isAllowed(result);
        boolean showDialog = resolver.isRejected(result);

        if (applicationAllowed) {
            FacebookAppActivator.activateApp(MainFragmentActivity.this);
        }

        if (showDialog && !savingState) {
            showLicenseDialog();
        }
    }

    private boolean hasPendingImage() {
        return pendingImageUri != null;
    }

    private void importPendingImage() {
        if (pendingImageUri == null) {
            return;
        }
        importImage(pendingImageUri);
        pendingImageUri = null;
    }

    private boolean hasSavedSession() {
        // True only when the saved flag exists and no session is open or loading, so onStart does
        // not start a second load.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                  .contains(PREF_SAVED_SESSION) &&
                       !sessionManager.hasSession() &&
                       !sessionManager.isLoading();
    }

    private void saveSessionFlag(boolean flag) {
        // Writes a placeholder value, because only the key's presence is checked. A false flag
        // removes the key.
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        if (flag) {
            editor.putString(PREF_SAVED_SESSION, "default");
        } else {
            editor.remove(PREF_SAVED_SESSION);
        }
        editor.apply();
    }

    private void syncUI() {
        // Picks one of three screens. While loading it shows progress. With a session it rebuilds
        // the main screen when either the feature or the main fragment is missing, then attaches
        // the session. With neither, it shows the start screen only if none of the four tagged
        // screens exists.
        Logger.logDebug(TAG, "syncUI");

        // If session is currently loading, show progress

        if (sessionManager.isLoading()) {
            showProgress(R.string.copying_file);
        } else if (sessionManager.hasSession()) {
            if (!hasFeatureFragment() || !hasMainFragment()) {
                showMainScreen();
            }
            attachSessionToFragmentsOf(sessionManager.getSession());
        } else if (!hasDemoFragment() && !hasStartFragment() &&
                           !hasMainFragment() && !hasFeatureFragment())
            showStartScreen();
    }

    /**
     * Whenever the main screen is on top again (a feature or the screens above it were popped), it
     * shows its toolbar, its title and no up arrow.
     */
    private void onBackStackChanged() {
        Fragment main = getSupportFragmentManager().findFragmentByTag(FRAG_TAG_MAIN);
        if (isAtRootFragment() && main != null && main.isResumed()) {
            ((MainScreenFragment) main).showToolbar();
            getToolbarController().setEnabled(false);
        }
    }

    private boolean isAtRootFragment() {
        // True when nothing is on the back stack, which leaves only the main or start fragment
        // added without an entry.
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    @Override
    protected void onDestroy() {
        // Releases the billing connection of whichever manager is current.
        otpHandler.destroy();
        // Drops the editor reference so isEditorEnabled returns false for the rest of the activity's
        // life.
        setActiveEditor(null);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // onPostResume, which runs onResumeFragments, comes after this method, so resumed stays
        // false here until fragments are resumed. The ads opt-in dialog is registered as a
        // lifecycle observer so it can react to this activity's lifecycle.
        super.onResume();

        savingState = false;
        resumed = false;

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        if (licenseResult != null) {
            LicenseResultResolver resolver =
                    getApplicationInstance().getLicenseResultResolver();
            if (resolver.isAllowed(licenseResult)) {
                FacebookAppActivator.activateApp(MainFragmentActivity.this);
            }
        }

        if (!TargetedAdsPreferences.isOptInStateShown()) {
            AdsOptInDialog dialog = new AdsOptInDialog(this);
            getLifecycle().addObserver(dialog);
            dialog.show();
        }
    }

    @Override
    protected void onResumeFragments() {
        // Replays the current billing state once, because changes that arrived while resumed was
        // false were dropped by the observer.
        super.onResumeFragments();

        resumed = true;
        FeatureAcceptState state = getBillingViewModel().getState().getValue();

        if (state != null) {
            handleFeatureState(state);
        }
    }

    @Override
    protected void onPostResume() {
        // Runs after fragments resume. A rejected license shows the dialog here, and
        // showLicenseDialog itself limits it to once per instance.
        super.onPostResume();

        if (licenseResult != null) {
            LicenseResultResolver resolver =
                    getApplicationInstance().getLicenseResultResolver();

            if (resolver.isRejected(licenseResult)) {
                showLicenseDialog();
            }
        }
    }

    private void showLicenseDialog() {
        // Requires a non-null licenseResult; both callers check it first. A fatal result makes the
        // OK button finish the activity. The message resource is parsed as HTML, and showWithLinks
        // shows the dialog.
        if (!licenseDialogShown) {
            Preconditions.checkNotNull(licenseResult);

            LicenseResultResolver resolver =
                    getApplicationInstance().getLicenseResultResolver();
            boolean finishOnClose = resolver.isFatal(licenseResult);
            int messageResId = resolver.getMessageResId(licenseResult);

            licenseDialog = new AlertDialog.Builder(this)
                    .setMessage(Html.fromHtml(getString(messageResId)))
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        if (finishOnClose) {
                            finish();
                        }
                    })
                    .create();
            AlertDialogKt.showWithLinks(licenseDialog);

            licenseDialogShown = true;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Shows a progress popup that was requested before the window was attached.
        super.onAttachedToWindow();
        attachedToWindow = true;

        // Show progress if waiting
        if (progressPending) {
            showProgress(progressMessageRes);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Sets savingState last, after the bundle is written, so handleLicense, onFeatureAccepted
        // and onBackPressed skip their screen changes until the next onStart or onResume.
        super.onSaveInstanceState(outState);

        if (cameraUri != null) {
            outState.putParcelable(SAVED_CAMERA_URI, cameraUri);
        }
        if (pendingImageUri != null) {
            outState.putParcelable(SAVED_PENDING_IMAGE, pendingImageUri);
        }
        if (pendingFeatureAccept) {
            outState.putBoolean(IS_PENDING_FEATURE_ACCEPT, pendingFeatureAccept);
        }

        balloonTips.saveState(outState);

        savingState = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The license dialog is dismissed but licenseDialogShown stays true, so it is not shown
        // again for this instance. Clearing started makes images that arrive from now on wait in
        // pendingImageUri.
        balloonTips.dismiss();
        if (licenseDialog != null && licenseDialog.isShowing()) {
            licenseDialog.dismiss();
            licenseDialog = null;
        }
        resumed = false;
        started = false;
        sessionManager.setListener(null);

        // Saving is skipped on configuration changes because the session manager lives in the
        // application and survives the recreation.
        if (!isChangingConfigurations()) {
            // save non null session to storage
            ListenableFuture saveTask = sessionManager.save();
            if (saveTask != null) {
                Futures.addCallback(saveTask, new SaveSessionCallback(this));
            }
        }

        // explicit hide in order to dismiss a visible progress popup
        // and clear the progressPending state
        hideProgress();

        // make sure shareManager is detached
        shareManager.detachActivity();
        shareManager.setShareCallback(null);

        // hide session from workspace
        clearSessionContent();

        Logger.post(new ActivityStopEvent(MainFragmentActivity.class));
        getApplicationInstance().onActivityStopped();
        super.onStop();
    }

    private void showSessionContent(EditSession session) {
        // Shows the session's content texture in the workspace view. onStop clears it with null.
        getWorkspace().getLtView().setContent(session.getContentTexture());
    }

    private void clearSessionContent() {
        getWorkspace().getLtView().setContent(null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    @Override
    public void onFeatureSelected(Feature feature) {
        showFeature(feature);
    }

    private void observeBillingState() {
        // State changes are ignored while not resumed. onResumeFragments handles the latest state
        // once the activity is resumed again.
        getBillingViewModel().getState().observe(this, state -> {
            if (state == null) {
                return;
            }

            if (!resumed) {
                return;
            }

            handleFeatureState(state);
        });
    }

    private void handleFeatureState(FeatureAcceptState state) {
        // INIT pops down to the most recent feature entry but keeps it, because flags 0 is not
        // inclusive; when no feature entry is on the stack, nothing is popped. The other states
        // each run their own handler.
        switch (state) {
            case INIT:
                getSupportFragmentManager().popBackStackImmediate(FRAG_TAG_FEATURE, 0);
                break;
            case ACCEPT_REQUESTED:
                onAcceptRequested();
                break;
            case ACCEPT_APPROVED:
                onAcceptApproved();
                break;
            case ACCEPT_DECLINED:
                onAcceptDeclined();
                break;
            case FEATURE_ACCEPTED:
                onFeatureAccepted();
                break;
        }
    }

    public void resetBilling() {
        getBillingViewModel().reset();
    }

    private void onAcceptRequested() {
        // If user is premium, just accept the feature regardless of ad status
        if (canShowAd()) {
            getBillingViewModel().approveAccept();
        } else {
            showAdOrOtp();
        }
    }

    private boolean canShowAd() {
        // Premium users return true without logging. When the policy declines an ad, the skip is
        // logged with the ad unit, type and network before returning true. False is returned only
        // when an ad should be shown.
        if (UserPremiumState.isPremium(this)) {
            return true;
        } else if (!adConfig.shouldShowAd()) {
            final String source = "AdDisplayConfiguration";
            eventTracker.logAdNotShown(adConfig.getBuildAdUnitId(),
                                       adType,
                                       adConfig.getAdNetwork(),
                                       source);
            return true;
        } else {
            return false;
        }
    }

    private void showAdOrOtp() {
        // Returns when a paywall or reward screen is already present, so replaying
        // ACCEPT_REQUESTED on each resume does not stack duplicates. Example: REWARDED with
        // billingAvailable shows the paywall, without it the reward-video screen; INTERSTITIAL
        // shows the ad; any other type approves at once.
        if (hasFragment(FRAG_TAG_OTP) || hasFragment(FRAG_TAG_VIDEO)) {
            return;
        }

        switch (adType) {
            case REWARDED:
                if (billingAvailable) {
                    showOtp(true);
                } else {
                    showWatchVideo();
                }
                break;
            case INTERSTITIAL:
                adManager.show(interstitialCallback);
                break;
            default:
                getBillingViewModel().approveAccept();
                break;
        }
    }

    public void showAd() {
        // Shows an ad with the public adCallback instead of the interstitial callback.
        adManager.show(adCallback);
    }

    private void showWatchVideo() {
        // Replaces the workspace container, not the fragment container, and adds an entry named
        // watch_video. commitAllowingStateLoss lets the commit go through even after the state was
        // saved, at the cost of that change not being in the saved state.
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .replace(R.id.workspace_container, RewardFragment.newInstance(), FRAG_TAG_VIDEO)
                .addToBackStack(FRAG_TAG_VIDEO)
                .commitAllowingStateLoss();
    }

    private void showOtp(boolean initial) {
        // Resets the user id before the paywall opens, so the events logged for this paywall share
        // a fresh id. It uses the same container and commit rules as showWatchVideo.
        UserProperties.resetUserId();

        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .replace(R.id.workspace_container, PaywallFragment.newInstance(initial), FRAG_TAG_OTP)
                .addToBackStack(FRAG_TAG_OTP)
                .commitAllowingStateLoss();
    }

    private void reportOtpAnswer(String answerType) {
        // Acts only while a paywall is present: it logs the answer, clears the user properties and
        // cancels any ad request.
        if (hasFragment(FRAG_TAG_OTP)) {
            eventTracker.logOtpScreenClosed(UserProperties.getUserId(), answerType);
            UserProperties.clear();
            adManager.cancel();
        }
    }

    public void onAcceptDeclined() {
        getBillingViewModel().finishAccept();
    }

    private void onAcceptApproved() {
        // Moves to acceptFeature only while a feature fragment exists. Otherwise it logs an error
        // and finishes the flow.
        if (hasFeatureFragment()) {
            getBillingViewModel().acceptFeature();
        } else {
            Logger.logError(TAG, "Feature is not active");
            getBillingViewModel().finishAccept();
        }
    }

    private void onFeatureAccepted() {
        // Logs the feature's end and pops its entry inclusively, then shows a new main screen if
        // the current one has no session attached and the state is not saved. finishAccept runs on
        // both paths.
        if (hasFeatureFragment()) {
            FragmentManager fm = getSupportFragmentManager();
            BaseFeatureFragment fragment = (BaseFeatureFragment) fm.findFragmentByTag(FRAG_TAG_FEATURE);
            Feature feature = fragment.getFeature();

            Logger.post(new SessionEndedEvent(feature.name(),
                                                  SessionEndReason.ACCEPT));
            eventTracker.logFeatureEnded(feature, true);
            getSupportFragmentManager().popBackStack(FRAG_TAG_FEATURE,
                                                     FragmentManager.POP_BACK_STACK_INCLUSIVE);

            // show main screen (to prevent blank screen) if it isn't interactive
            if (!isMainScreenInteractive() && !savingState) {
                showMainScreen();
            }
        } else {
            Logger.logError(TAG, "Feature is not active");
        }

        getBillingViewModel().finishAccept();
    }

    public boolean isFeatureVisible() {
        // True only when the top back stack entry's fragment carries the feature tag; an empty
        // stack gives false.
        Fragment currentFragment = currentFragment();
        if (currentFragment == null) {
            return false;
        }

        return Intrinsics.areEqual(FRAG_TAG_FEATURE, currentFragment.getTag());
    }

    private Fragment currentFragment() {
        // Looks up the top entry's name as a fragment tag. With count 0 it returns null; for
        // example, with entries [feature, otp] it returns the paywall fragment.
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            return fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
        }

        return null;
    }

    @Override
    public void onActionItemClick(View view, int actionItemId) {
        // The share id goes through the storage permission check, while the app-specific save and
        // share ids call sharePhoto directly. Restore passes false, so no feature accept is
        // pending afterwards.
        switch (actionItemId) {
            case R.id.action_item_settings:
                openSettings();
                break;
            case R.id.action_item_restore:
                restorePurchases(false);
                break;
            case R.id.action_item_faq:
                openTutorials();
                break;
            case R.id.action_item_feedback:
                sendFeedback();
                break;
            case R.id.action_item_facebook:
                openFacebook();
                break;
            case R.id.action_item_rate:
                openRating();
                break;
            case R.id.action_item_camera:
                openCamera();
                break;
            case R.id.action_item_gallery:
                openGallery();
                break;
            case R.id.action_item_share:
                requestSharePhoto();
                break;
            case R.id.action_item_close:
                closeSessionFromMenu();
                break;
            case R.id.action_item_save_garvifen:
            case R.id.action_item_save_instagram:
            case R.id.action_item_save_whatsapp:
            case R.id.action_item_facebook_messenger:
            case R.id.action_item_save_line:
            case R.id.action_item_save_snapchat:
            case R.id.action_item_more:
            case R.id.action_item_facebook_timeline:
            case R.id.action_item_twitter:
                sharePhoto(actionItemId);
                break;
            case R.id.action_item_cancel:
                doNothing();
                break;
            default:
                Logger.logError(TAG, "Unknown ID clicked in popup menu: " + actionItemId);
                break;
        }
    }

    private void openRating() {
        Intent intent = IntentFactory.createMarketIntent(this, getPackageName(), null);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logErrorWithStack(TAG, "No activity to handle rating intent", e);
        }
    }

    private void openFacebook() {
        // Falls back to the web URL when no activity resolves the app URL, and only logs if
        // starting either one fails.
        Uri uri = Uri.parse(FACEBOOK_APP_URL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!IntentFactory.canResolve(this, intent)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_WEB_URL));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logErrorWithStack(TAG, "No activity to handle like intent", e);
        }
    }

    private void sendFeedback() {
        // The body carries a random id formatted as 16 uppercase hex digits, for example 255
        // becomes 00000000000000FF and -1 becomes FFFFFFFFFFFFFFFF. If the log file cannot be
        // written, a null attachment is passed to the builder.
        Uri logUri = createLogUri();

        String subject = getString(R.string.intent_feedback_subject);
        String body = String.format(Locale.US, "Garvifen feedback #%016X",
                                    new Random().nextLong());

        EmailBuilder builder = new EmailBuilder();
        builder.setSubject(subject);
        builder.setBody(body);
        builder.setAttachment(logUri);
        Intent intent = IntentFactory.createEmailIntent(this, builder);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logErrorWithStack(TAG, "No email activity found", e);
            Toast.makeText(this, R.string.no_email_activity_found, Toast.LENGTH_LONG).show();
        }
    }

    private Uri createLogUri() {
        // Writes the in-memory log buffer as UTF-8 into a new file and shares it through the app's
        // FileProvider authority. Returns null on IOException.
        try {
            File logFile = FileUtils.createLogFile(this, "log");
            FileLogWriter.write(Logger.getLogBuffer(), logFile, Charsets.UTF_8);
            return FileProvider.getUriForFile(this, "com.dravelin.garvifen.fileprovider",
                                              logFile);
        } catch (IOException e) {
            Logger.logErrorWithStack(TAG, "Failed creating log file", e);
            return null;
        }
    }

    private void openCamera() {
        // The capture file and its content URI are created before the camera starts, and the URI
        // is kept in cameraUri for onActivityResult. A file error and a missing camera app each
        // show their own toast.
        try {
            File file = FileUtils.createCameraFile(this);
            cameraUri = FileProvider.getUriForFile(this,
                                                   "com.dravelin.garvifen.fileprovider",
                                                   file);
            Intent intent = IntentFactory.createCameraIntent(this, cameraUri);
            startActivityForResult(intent, REQUEST_CAPTURE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Logger.logErrorWithStack(TAG, "No camera activity found", e);
            Toast.makeText(this, R.string.no_camera_activity_found, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Logger.logErrorWithStack(TAG, "Error creating capture file", e);
            Toast.makeText(this, R.string.failed_creating_photo_file, Toast.LENGTH_LONG).show();
        }
    }

    private void openGallery() {
        // Asks for any openable image. The result comes back under REQUEST_PICK_PHOTO.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        } catch (ActivityNotFoundException e) {
            Logger.logErrorWithStack(TAG, "No gallery activity found", e);
            Toast.makeText(this, R.string.no_gallery_activity_found, Toast.LENGTH_LONG).show();
        }
    }

    private void closeSessionFromMenu() {
        closeSession();
    }

    private void openTutorials() {
        Intent intent = new Intent(this, TutorialsActivity.class);
        startActivity(intent);
    }

    private void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void requestSharePhoto() {
        // Goes through the storage permission flow, whose callback calls shareWith for the plain
        // share id once access is granted.
        if (canSharePhoto()) {
            permissionRequester.checkPermissions();
        }
    }

    private void sharePhoto(int id) {
        if (canSharePhoto()) {
            shareWith(id);
        }
    }

    private boolean canSharePhoto() {
        // A blocked license or a missing session both stop sharing. A null license result does not
        // block.
        LicenseResultResolver resolver =
                getApplicationInstance().getLicenseResultResolver();

        if (licenseResult != null && resolver.isBlocked(licenseResult)) {
            return false;
        }

        if (!sessionManager.hasSession()) {
            Logger.logWarn(TAG, "onSharePhoto: no session. ignored.");
            return false;
        }

        return true;
    }

    private void shareWith(int id) {
        // Shows the rendering progress before sharing. The share manager reports back through
        // shareCallback, which was attached in onStart.
        showProgress(R.string.rendering_photo);
        getApplicationInstance().getShareManager().share(id, sessionManager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        // Results for the requester's code go back to it to check again, with its settings
        // handling; other codes go to the superclass.
        if (requestCode == permissionRequester.getRequestCode()) {
            permissionRequester.checkPermissionsWithSettings();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void refreshMainScreen() {
        // Refreshes the main screen only when it exists and is visible.
        MainScreenFragment mainScreen =
                (MainScreenFragment) getSupportFragmentManager()
                                             .findFragmentByTag(FRAG_TAG_MAIN);
        if (mainScreen != null && mainScreen.isVisible()) {
            mainScreen.refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // A market result refreshes the main screen whatever its result code. A cancelled capture
        // clears cameraUri so a stale URI is not reused.
        if (requestCode == REQUEST_MARKET) {
            refreshMainScreen();
            return;
        }
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAPTURE_PHOTO) {
                cameraUri = null;
            }
            return;
        }

        // Camera apps write to the output URI, so the captured image is taken from cameraUri
        // rather than from resultData, which may be null here.
        if (requestCode == REQUEST_CAPTURE_PHOTO && cameraUri != null) {
            Uri pictureUri = cameraUri;
            cameraUri = null;

            Logger.post(
                    new ImageOpenedEvent(ImageOrigin.CAMERA));
            eventTracker.logImageImported("camera");

            importImageOrDefer(pictureUri);
            return;
        }

        if (resultData == null) {
            Logger.logError(TAG, "Result's intent is null.");
            return;
        }

        Uri uri = resultData.getData();

        if (uri == null) {
            Logger.logError(TAG, "Result's intent with null data.");
            return;
        }

        // A capture result reaches this switch only when cameraUri was null and the result still
        // carried a data URI.
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                Logger.post(
                        new ImageOpenedEvent(ImageOrigin.GALLERY));
                eventTracker.logImageImported("gallery");
                break;
            case REQUEST_CAPTURE_PHOTO:
                Logger.post(
                        new ImageOpenedEvent(ImageOrigin.CAMERA));
                eventTracker.logImageImported("camera");
                break;
        }

        importImageOrDefer(uri);
    }

    private void popBackStack() {
        // A null name with the inclusive flag pops every entry, not just the top one.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void closeSession() {
        // Closing also removes the saved-session flag, so the next onStart does not restore it.
        if (!sessionManager.hasSession()) {
            Logger.logWarn(TAG, "closeSession: no session. ignored");
            return;
        }

        sessionManager.close();
        saveSessionFlag(false);
    }

    private void importImageOrDefer(Uri pictureUri) {
        // While stopped, only the latest URI is kept; a second call before onStart replaces the
        // first.
        if (started) {
            importImage(pictureUri);
        } else {
            // otherwise, defer importing of the image until onStart
            pendingImageUri = pictureUri;
        }
    }

    private void importImage(Uri imageUri) {
        Logger.logDebug(TAG, "importImage: imageUri=" + imageUri);

        // Any open session is closed before the new one opens. The fragment state is logged before
        // and after closing.
        if (sessionManager.hasSession()) {
            Logger.logDebug(TAG, "Closing previous session");
            logFragmentState("importImage - before sessionManager.close");
            sessionManager.close();
            logFragmentState("importImage - after sessionManager.close");
        }

        showProgress(R.string.copying_file);

        // Progress is shown first, so the popup covers the screen while the session manager copies
        // the image.
        sessionManager.open(ImageLoader.fromUri(imageUri, getContentResolver()));
    }

    private void logFragmentState(final String title) {
        // Builds one description per fragment with its tag and id. Feature fragments that have a
        // session also add details, with sessionId being the session's identity hash, which tells
        // instances apart within one run. Lists.transform is a lazy view, so descriptions are
        // built while TextUtils.join iterates.
        Logger.logDebug(TAG, "FragmentManagerState("
                + title
                + "): {" + TextUtils.join(",",
                                          Lists.transform(getSupportFragmentManager().getFragments(),
                                                          fragment -> {
                                                              MoreObjects.ToStringHelper fragmentDescriptor =
                                                                      MoreObjects.toStringHelper(
                                                                      "FragmentStateDescription");

                                                              fragmentDescriptor
                                                                      .add("fragmentTag",
                                                                           fragment.getTag())
                                                                      .add("fragmentId",
                                                                           fragment.getId());

                                                              if (fragment instanceof BaseFeatureFragment) {
                                                                  BaseFeatureFragment featureFragment =
                                                                          (BaseFeatureFragment)
                                                                                  fragment;

                                                                  if (featureFragment.hasSession()) {
                                                                      EditSession session =
                                                                              featureFragment.getSession();
                                                                      fragmentDescriptor
                                                                              .add("featureTag",
                                                                                   featureFragment.featureName)
                                                                              .add("sessionId",
                                                                                   System.identityHashCode(
                                                                                    session))
                                                                              .add("hasSession",
                                                                                   featureFragment.hasSession())
                                                                              .add("isSessionAttached",
                                                                                   featureFragment.isSessionAttached())

                                                                              .add("isSessionDisposed",
                                                                                   session.isDisposed());
                                                                  }
                                                              }
                                                              return fragmentDescriptor.toString();
                                                          })) + "}");
    }

    private void restoreSession() {
        // Returns when a session is open or loading, so a restore never replaces a session.
        // Otherwise it shows the loading progress and starts the load.
        Logger.logDebug(TAG, "Restoring session");

        if (sessionManager.hasSession() || sessionManager.isLoading()) {
            Logger.logWarn(TAG, "Session Manager has another session (being) loaded. " +
                    "Restoration ignored.");
            return;
        }

        showProgress(R.string.loading_previous_edit);

        sessionManager.load();
    }

    @Override
    public void onStartDemo() {
        showDemoScreen();
    }

    @Override
    public void onPhotoSelected(Uri uri) {
        // The demo screen is removed before the import, which pops the whole back stack.
        Logger.post(
                new ImageOpenedEvent(ImageOrigin.DEMO));
        eventTracker.logImageImported("demo_photo");
        removeDemoScreen();
        importImageOrDefer(uri);
    }

    private boolean isEditorEnabled() {
        // False when no editor is set or it reports disabled.
        return activeEditor != null && activeEditor.isEnabled();
    }

    @Override
    public void onBackPressed() {
        // While a paywall is open, its answer is logged first. If an accept is waiting, back
        // cancels it and returns without popping. Otherwise the top fragment can consume back
        // before the default handling. Afterwards, at the root with no interactive main screen and
        // unsaved state, a main screen is shown again.
        Logger.post(new ClickEvent("Back"));
        if (hasFragment(FRAG_TAG_OTP)) {
            reportOtpAnswer("Back pressed");

            FeatureAcceptState state = getBillingViewModel().getState().getValue();
            if (state == FeatureAcceptState.ACCEPT_REQUESTED) {
                getBillingViewModel().cancelAccept();
                return;
            }
        }

        // let the current fragment handle back first
        Fragment fragment = currentFragment();
        boolean handled =
                fragment instanceof BackPressHandler && ((BackPressHandler) fragment).onBackPressed();
        if (!handled) {
            super.onBackPressed();
        }

        // back at root without an interactive main screen - show it again
        if (isAtRootFragment() && !isMainScreenInteractive() && !savingState) {
            showMainScreen();
        }
    }

    private boolean isMainScreenInteractive() {
        // Interactive means the main fragment exists, is added and has a session attached.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAG_TAG_MAIN);
        return fragment != null && fragment.isAdded() &&
                ((MainScreenFragment) fragment).isSessionAttached();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                Logger.post(new ClickEvent("Menu"));
                // The menu key is consumed only while the editor set through setActiveEditor
                // reports enabled. With no editor it is not consumed.
                return isEditorEnabled();
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public BalloonTips getBalloonTips() {
        return balloonTips;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void doNothing() {
    }

    private GarvifenApplication getApplicationInstance() {
        return GarvifenApplication.getGarvifenApplication();
    }

    private BillingViewModel getBillingViewModel() {
        // The model belongs to the application, so its state outlives this activity and is
        // replayed after recreation.
        return GarvifenApplication.getGarvifenApplication().getBillingViewModel();
    }

    public AnalyticsManager getEventTracker() {
        return eventTracker;
    }

    // Accessors for the activity's listener and callback classes.

    public static BillingViewModel peekBillingViewModel(MainFragmentActivity activity) {
        // Lets listener classes drive the billing flow of this activity through the shared
        // application model.
        return activity.getBillingViewModel();
    }

    public static AnalyticsManager getEventTracker(MainFragmentActivity activity) {
        return activity.eventTracker;
    }

    public static void forwardSaveSession(MainFragmentActivity activity, boolean saved) {
        // Called with the save result, so a successful save sets the restore flag and a failed one
        // clears it.
        activity.saveSessionFlag(saved);
    }

    public static void forwardOtpAnswer(MainFragmentActivity activity, String answerType) {
        activity.reportOtpAnswer(answerType);
    }

    public static void forwardOpenOtp(MainFragmentActivity activity, boolean initial) {
        activity.showOtp(initial);
    }

    public static void forwardBillingUnavailable(MainFragmentActivity activity) {
        activity.onBillingUnavailable();
    }

    public static void forwardResetScreens(MainFragmentActivity activity) {
        activity.resetScreens();
    }

    public static void forwardRefreshScreens(MainFragmentActivity activity) {
        activity.refreshScreens();
    }

    public static void forwardClearContent(MainFragmentActivity activity) {
        activity.clearSessionContent();
    }

    public static void forwardLogState(MainFragmentActivity activity, String title) {
        activity.logFragmentState(title);
    }

    public static void showSessionContent(MainFragmentActivity activity, EditSession session) {
        activity.showSessionContent(session);
    }

    public static void attachSessionToFragments(MainFragmentActivity activity, EditSession session) {
        activity.attachSessionToFragmentsOf(session);
    }

    public static void handleLicenseResult(MainFragmentActivity activity, LicenseCheckResult result) {
        activity.handleLicense(result);
    }

    public static boolean hasPremiumPurchase(MainFragmentActivity activity, List<Purchase> purchases) {
        return activity.hasPremiumPurchase(purchases);
    }

    public static boolean isPendingFeatureAccept(MainFragmentActivity activity) {
        // Read from outside to decide whether a purchase result should approve the feature that is
        // waiting.
        return activity.pendingFeatureAccept;
    }

    public static PaywallFragment getPaywallFragment(MainFragmentActivity activity) {
        return activity.findOtpFragment();
    }

    public static void setAdType(MainFragmentActivity activity, AdType adType) {
        activity.adType = adType;
    }

    public static void setBillingAvailable(MainFragmentActivity activity, boolean available) {
        // Changes which screen a rewarded ad leads to in showAdOrOtp.
        activity.billingAvailable = available;
    }

    public static boolean isBillingAvailable(MainFragmentActivity activity) {
        return activity.billingAvailable;
    }

    public static void setAdConfig(MainFragmentActivity activity, AdDisplayPolicy adConfig) {
        // The new policy is used by canShowAd from the next ACCEPT_REQUESTED on.
        activity.adConfig = adConfig;
    }

    public static AdDisplayPolicy getAdConfigOf(MainFragmentActivity activity) {
        return activity.adConfig;
    }

    public static void setAdManager(MainFragmentActivity activity, AdManager adManager) {
        // Replaces the ad manager used by showAdOrOtp, showAd and reportOtpAnswer.
        activity.adManager = adManager;
    }

    public static AdManager getAdManagerOf(MainFragmentActivity activity) {
        return activity.adManager;
    }

    public static BillingManager getOtpHandlerOf(MainFragmentActivity activity) {
        return activity.otpHandler;
    }

}
