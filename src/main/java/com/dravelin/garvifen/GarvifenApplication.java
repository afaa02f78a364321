package com.dravelin.garvifen;

import org.opencv.android.OpenCVLoader;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dravelin.garvifen.license.LicenseCheckResult;
import com.dravelin.garvifen.sharing.ShareHelper;
import com.dravelin.garvifen.sharing.ShareManager;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import garvifen.AdNetworkConfig;
import garvifen.AnalyticsManager;
import garvifen.AppSetup;
import garvifen.BillingViewModel;
import garvifen.CompositeLicenseCheck;
import garvifen.DeadEventLogger;
import garvifen.EnabledCheck;
import garvifen.Entitlements;
import garvifen.FeatureNavigator;
import garvifen.FeatureState;
import garvifen.FileUtils;
import garvifen.GlContext;
import garvifen.GlInfo;
import garvifen.GlInfoCallback;
import garvifen.LicenseAndGlInfoCallback;
import garvifen.LicenseCheck;
import garvifen.LicenseCheckCallback;
import garvifen.LicenseController;
import garvifen.LicenseResultResolver;
import garvifen.Logger;
import garvifen.SessionManager;
import garvifen.SessionTracker;
import garvifen.SettableLicenseCheck;
import garvifen.TargetedAdsPreferences;
import garvifen.UsageData;
import garvifen.UsageLogger;

/**
 * The application: builds the app-wide services (logging, usage counters, analytics, the licence
 * check, the session manager, sharing and the feature accept state) once, and hands them out.
 */
public class GarvifenApplication extends Application {

    /**
     * Set by the constructor, so it is null only before the Application object exists.
     */
    private static GarvifenApplication instance;

    private Executor mainThreadExecutor;
    private UsageLogger usageLogger;
    private AnalyticsManager analyticsManager;
    private SessionTracker sessionTracker;
    private LicenseResultResolver licenseResultResolver;
    private LicenseCheck licenseCheck;
    private LicenseController licenseController;
    private Entitlements entitlements;
    private SessionManager sessionManager;
    private ShareManager shareManager;
    private ShareHelper shareHelper;
    private FeatureState featureState;
    private BillingViewModel billingViewModel;
    private FeatureNavigator featureNavigator;
    /**
     * Set before initTracking runs, so the tracker starts at most once per process, whatever the
     * preference later becomes.
     */
    private boolean trackerStarted;

    /**
     * The singleton is set here, before any class whose static or field initialiser reads it is
     * loaded.
     */
    public GarvifenApplication() {
        instance = this;
    }

    /**
     * Returns null if called before the Application has been constructed.
     */
    public static GarvifenApplication getGarvifenApplication() {
        return instance;
    }

    /**
     * Version name and code, e.g. "1.3.7 (137)".
     */
    public static String getAppVersionFull() {
        GarvifenApplication app = getGarvifenApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the package manager cannot find this app's own package.
            return "unknown";
        }
    }

    public static GarvifenApplication getAppComponent(GarvifenApplication app) {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Snapshots, JPEG encoding and the colour pickers run on OpenCV.
        OpenCVLoader.initDebug();
        // Session results touch fragments, so they are delivered on the main thread.
        mainThreadExecutor = new Handler(Looper.getMainLooper())::post;

        Logger.initCrashlytics();
        // Reads only the preference, so it can run before the other services are built.
        startTrackerIfShared();
        usageLogger = new UsageLogger(this, Logger.getEventBus());
        Logger.getEventBus().register(new DeadEventLogger());
        analyticsManager = AnalyticsManager.create(this);
        Logger.getEventBus().register(analyticsManager);
        sessionTracker = new SessionTracker(analyticsManager);

        licenseResultResolver = new LicenseResultResolver();
        // The composite holds a single check, the settable one.
        List<LicenseCheck> checks = Lists.newArrayList(new SettableLicenseCheck());
        licenseCheck = new CompositeLicenseCheck(checks, licenseResultResolver);
        licenseController = new LicenseController(licenseCheck);
        entitlements = new Entitlements(licenseResultResolver);
        // The two-argument Futures.addCallback runs the callback on the thread that completes the
        // future, not on the main thread.
        Futures.addCallback(licenseCheck.getResultFuture(), new LicenseCheckCallback(this));

        // GL info is queried on a separate single thread so onCreate does not wait for it.
        ListenableFuture<GlInfo> glInfo = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor())
                .submit(() -> GlContext.getInstance().getInfo());
        Futures.addCallback(glInfo, new GlInfoCallback(this));
        // allAsList succeeds only once both futures succeed, and fails as soon as either fails, so
        // device info is logged only with both results.
        Futures.addCallback(Futures.allAsList(licenseCheck.getResultFuture(), glInfo),
                            new LicenseAndGlInfoCallback(this));

        // Session and texture work needs the GL thread.
        ListeningExecutorService glExecutor = GlContext.getInstance().getExecutorService();
        // A single thread, so IO tasks run one at a time in submission order.
        ListeningExecutorService ioExecutor =
                MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        sessionManager = new SessionManager(this, glExecutor, ioExecutor);
        shareHelper = new ShareHelper(this);
        shareManager = new ShareManager(this, shareHelper);

        featureState = new FeatureState();
        billingViewModel = new BillingViewModel(featureState);
        featureNavigator = new FeatureNavigator(analyticsManager);

        // Runs on the GL executor, so the main thread never waits for the cache to clear.
        FileUtils.clearCacheAsync(this, glExecutor);
    }

    public GarvifenApplication getComponent() {
        return this;
    }

    public UsageData getUsageData() {
        return usageLogger.getUsage();
    }

    /**
     * Device info is sent once both the licence result and the GL info are known.
     */
    public void onLicenseAndDeviceInfo(LicenseCheckResult result, GlInfo glInfo) {
        analyticsManager.logDeviceInfo(result, glInfo);
    }

    /**
     * Tasks are posted to the main looper, so even a call from the main thread runs them after the
     * current message, never inline.
     */
    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public SessionTracker getSessionTracker() {
        return sessionTracker;
    }

    public ShareManager getShareManager() {
        return shareManager;
    }

    public ShareHelper getShareHelper() {
        return shareHelper;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    /**
     * No ad network is configured in this build, so no ad or paywall is shown on Apply.
     */
    public AdNetworkConfig getAdNetworkConfig() {
        return AdNetworkConfig.NONE;
    }

    public LicenseCheck getLicenseCheck() {
        return licenseCheck;
    }

    public LicenseResultResolver getLicenseResultResolver() {
        return licenseResultResolver;
    }

    public LicenseController getLicenseController() {
        return licenseController;
    }

    public Entitlements getEntitlements() {
        return entitlements;
    }

    /**
     * Enables the menu items that act on an open photo (close, reload, share).
     */
    public EnabledCheck getSessionOpenCheck() {
        // The session state is read each time the check runs, not when the check is created.
        return () -> sessionManager.hasSession();
    }

    public BillingViewModel getBillingViewModel() {
        return billingViewModel;
    }

    public FeatureState getFeatureState() {
        return featureState;
    }

    public FeatureNavigator getFeatureNavigator() {
        return featureNavigator;
    }

    /**
     * Writes pending usage counters and analytics when an activity stops.
     */
    public void onActivityStopped() {
        usageLogger.flush();
        analyticsManager.flush();
    }

    /**
     * Consent is read per event by the analytics filter; events queued under the old setting are
     * written out now. "Share usage data" switched on starts the tracker.
     */
    public void updateAnalyticsState() {
        analyticsManager.flush();
        // The switch's change listener calls this before the switch stores its new value.
        mainThreadExecutor.execute(this::startTrackerIfShared);
    }

    /**
     * Starts the attribution tracker once, while "Share usage data" is on (it is until switched
     * off). The tracker has no stop: switching it off takes effect at the next start.
     */
    private void startTrackerIfShared() {
        // A missing preference counts as on, because the default is true.
        if (!trackerStarted && PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.preference_tracking_key), true)) {
            trackerStarted = true;
            AppSetup.initTracking();
        }
    }

    public void onTargetedAdsChanged() {
        // Stores the current setting as "true" or "false" under the key TargetedAds.
        Logger.setStringKey("TargetedAds", String.valueOf(TargetedAdsPreferences.isTargetedAdsEnabled()));
    }
}
