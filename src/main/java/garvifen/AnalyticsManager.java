/*
 * Turns app actions into analytics events and sends those that pass every filter to an
 * AnalyticsBus. Public log methods only wrap the work in a task on the executor, so building,
 * filtering and sending happen off the caller's thread, and failures surface through
 * ReportCallback. Activity start and stop notifications keep a counter that decides foreground and
 * background transitions. Device info and experiment assignments go through storeIfChanged, which
 * keeps the last sent copy in SharedPreferences and skips repeats.
 */
package garvifen;

import com.google.common.util.concurrent.MoreExecutors;
import android.content.Context;
import android.content.SharedPreferences;

import com.dravelin.garvifen.Feature;
import com.dravelin.garvifen.ads.AdNetwork;
import com.dravelin.garvifen.ads.AdType;
import com.dravelin.garvifen.license.LicenseCheckResult;
import com.dravelin.garvifen.logging.events.AdCancelledEvent;
import com.dravelin.garvifen.logging.events.AdClickedEvent;
import com.dravelin.garvifen.logging.events.AdClosedEvent;
import com.dravelin.garvifen.logging.events.AdNotShownEvent;
import com.dravelin.garvifen.logging.events.AdOpenedEvent;
import com.dravelin.garvifen.logging.events.AdShownEvent;
import com.dravelin.garvifen.logging.events.AppBackgroundEvent;
import com.dravelin.garvifen.logging.events.AppForegroundEvent;
import com.dravelin.garvifen.logging.events.AssignmentStateChangedEvent;
import com.dravelin.garvifen.logging.events.BaseEvent;
import com.dravelin.garvifen.logging.events.DeviceInfoEvent;
import com.dravelin.garvifen.logging.events.DeviceTokenReceivedEvent;
import com.dravelin.garvifen.logging.events.FeatureEndedEvent;
import com.dravelin.garvifen.logging.events.FeatureStartedEvent;
import com.dravelin.garvifen.logging.events.ImageExportedEvent;
import com.dravelin.garvifen.logging.events.ImageImportedEvent;
import com.dravelin.garvifen.logging.events.OtpErrorEvent;
import com.dravelin.garvifen.logging.events.OtpPurchaseCancelledEvent;
import com.dravelin.garvifen.logging.events.OtpPurchaseCompletedEvent;
import com.dravelin.garvifen.logging.events.OtpPurchaseInitiatedEvent;
import com.dravelin.garvifen.logging.events.OtpPurchasesRestoredEvent;
import com.dravelin.garvifen.logging.events.OtpRestorePurchasesInitiatedEvent;
import com.dravelin.garvifen.logging.events.OtpScreenClosedEvent;
import com.dravelin.garvifen.logging.events.OtpScreenShownEvent;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.eventbus.Subscribe;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;

public class AnalyticsManager {
    private final AnalyticsBus bus;
    private final Context mContext;
    private final ListeningExecutorService mExecutor;
    private final List<Filter<BaseEvent>> mFilters;
    /**
     * Written by feature-start tasks and read by feature-end tasks; both run on the executor, so
     * they stay ordered only if it runs one task at a time, as the one from create does.
     */
    private long mStartFeatureTime;
    /**
     * Number of activities currently started, changed on the caller's thread rather than the
     * executor; 0 means the app is in the background.
     */
    private int startedActivitiesCount;

    public AnalyticsManager(Context appContext, List<Filter<BaseEvent>> filters, ExecutorService executor, AnalyticsBus analyticsBus) {
        Preconditions.checkNotNull(appContext);
        Preconditions.checkNotNull(filters);
        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(analyticsBus);
        this.mContext = appContext;
        this.bus = analyticsBus;
        // Decorated so that submit gets ListenableFutures it can attach a ReportCallback to.
        this.mExecutor = MoreExecutors.listeningDecorator(executor);
        this.mFilters = filters;
    }

    /**
     * Default setup: one NonPersonalEventFilter, the Alooma bus and a single-thread executor.
     */
    public static AnalyticsManager create(Context appContext) {
        // The list is held by reference, so the manager sees any later change to it.
        List<Filter<BaseEvent>> filters = Lists.newArrayList();
        filters.add(new NonPersonalEventFilter());
        AloomaNetworkBus aloomaNetworkBus = new AloomaNetworkBus(appContext);
        // A single thread runs tasks in call order, keeping feature start and end, and foreground
        // and background tasks, in the order they were logged.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        return new AnalyticsManager(appContext, filters, executor, aloomaNetworkBus);
    }

    public void logDeviceInfo(LicenseCheckResult result, GlInfo glInfo) {
        // Deduplicated under one fixed key, so device info is sent again only when it is not
        // similar to the last copy stored.
        submit(() -> storeIfChanged("DEVICE_INFO", DeviceInfoEvent.build(AnalyticsManager.this.mContext, result, glInfo)));
    }

    public void logAssignmentStateChanged(String experimentId, String previousState, String assignment, String expirationDate, String prevExpirationDate, String user) {
        submit(() -> {
            // The key holds experiment, assignment and user, e.g.
            // ASSIGNMENT_STATE_CHANGED_exp1_B_u7, so each combination keeps its own last copy;
            // changes in previous state or dates alone are judged by isSimilar, not by the key.
            AnalyticsManager.this.storeIfChanged("ASSIGNMENT_STATE_CHANGED_" + experimentId + "_" + assignment + "_" + user, new AssignmentStateChangedEvent(AnalyticsManager.this.mContext, experimentId, previousState, assignment, expirationDate, prevExpirationDate, user));
        });
    }

    @Subscribe
    public void activityStarted(ActivityStartEvent event) {
        this.startedActivitiesCount++;
        // Only the step from 0 to 1 counts: with two activities started the count goes 1, 2 and
        // foreground fires once, at 1.
        if (this.startedActivitiesCount == 1) {
            onAppForeground();
        }
    }

    @Subscribe
    public void activityStopped(ActivityStopEvent event) {
        this.startedActivitiesCount--;
        // Background fires only when the last started activity stops, e.g. counts 2, 1, 0 give one
        // event, at 0.
        if (this.startedActivitiesCount == 0) {
            onAppBackground();
        }
    }

    private void onAppForeground() {
        submit(() -> {
            // Resuming happens on the executor, in order with other queued tasks, not at the
            // moment the counter reaches 1.
            ElapsedTimer.resume();
            SessionCounter.resume();
            StatsCollector.resume();
            AnalyticsManager.this.dispatchEvent(new AppForegroundEvent(AnalyticsManager.this.mContext));
        });
    }

    private void onAppBackground() {
        submit(() -> {
            ElapsedTimer.pause();
            SessionCounter.pause();
            StatsCollector.pause();
            AnalyticsManager.this.dispatchEvent(new AppBackgroundEvent(AnalyticsManager.this.mContext));
        });
    }

    public void logFeatureStarted(Feature feature) {
        if (feature != null) {
            submit(() -> {
                // Overwrites any earlier start, so overlapping features share one start time and
                // the latest start wins.
                AnalyticsManager.this.mStartFeatureTime = ElapsedTimer.currentTime();
                AnalyticsManager.this.dispatchEvent(new FeatureStartedEvent(AnalyticsManager.this.mContext, feature));
            });
        }
    }

    public void logFeatureEnded(Feature feature, boolean reset) {
        if (feature != null) {
            submit(() -> {
                // Duration is the timer's current value minus the last recorded start, e.g. start
                // 1000 and end 4500 give 3500 in ElapsedTimer's units; ending with no prior start
                // subtracts the field's initial 0.
                AnalyticsManager.this.dispatchEvent(new FeatureEndedEvent(AnalyticsManager.this.mContext, feature, reset, ElapsedTimer.currentTime() - AnalyticsManager.this.mStartFeatureTime));
            });
        }
    }

    public void logSessionStarted() {
        // Session id changes run as tasks too, so they take effect in executor order relative to
        // events logged before and after.
        submit(SessionIdHolder::regenerate);
    }

    public void logImageImported(String imagePath) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new ImageImportedEvent(AnalyticsManager.this.mContext, imagePath)));
    }

    public void logSessionEnded() {
        submit(SessionIdHolder::clear);
    }

    public void logImageExported(String filePath) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new ImageExportedEvent(AnalyticsManager.this.mContext, filePath)));
    }

    public void logAdShown(String source, AdType type, AdNetwork network) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new AdShownEvent(AnalyticsManager.this.mContext, source, type, network)));
    }

    public void logAdOpened(String source, AdType type, AdNetwork network) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new AdOpenedEvent(AnalyticsManager.this.mContext, source, type, network)));
    }

    public void logAdCancelled(String source, AdType type, AdNetwork network) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new AdCancelledEvent(AnalyticsManager.this.mContext, source, type, network)));
    }

    public void logAdNotShown(String source, AdType type, AdNetwork network, String reason) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new AdNotShownEvent(AnalyticsManager.this.mContext, source, type, network, reason)));
    }

    public void logAdClicked(String source, AdType type, AdNetwork network) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new AdClickedEvent(AnalyticsManager.this.mContext, source, type, network)));
    }

    public void logAdClosed(String source, AdType type, AdNetwork network) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new AdClosedEvent(AnalyticsManager.this.mContext, source, type, network)));
    }

    public void logOtpScreenShown(String screenName, String productId, String currency, BigDecimal price) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new OtpScreenShownEvent(AnalyticsManager.this.mContext, screenName, productId, currency, price)));
    }

    public void logOtpPurchaseInitiated(String screenName, String clickedButtonId, BigDecimal productPrice, String currency) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new OtpPurchaseInitiatedEvent(AnalyticsManager.this.mContext, screenName, clickedButtonId, productPrice, currency)));
    }

    public void logOtpPurchaseCancelled(String screenName, String clickedButtonId, String currency, BigDecimal productPrice) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new OtpPurchaseCancelledEvent(AnalyticsManager.this.mContext, screenName, clickedButtonId, currency, productPrice)));
    }

    public void logOtpError(String screenName, String error) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new OtpErrorEvent(AnalyticsManager.this.mContext, screenName, error)));
    }

    public void logOtpPurchaseCompleted(String screenName, String clickedButtonId, String productIdentifier, String transactionId) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new OtpPurchaseCompletedEvent(AnalyticsManager.this.mContext, screenName, clickedButtonId, productIdentifier, transactionId)));
    }

    public void logOtpRestoreInitiated(String screenName) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new OtpRestorePurchasesInitiatedEvent(AnalyticsManager.this.mContext, screenName)));
    }

    public void logOtpPurchasesRestored(String screenName, String clickedButtonId, String productIdentifier, String transactionId) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new OtpPurchasesRestoredEvent(AnalyticsManager.this.mContext, screenName, clickedButtonId, productIdentifier, transactionId)));
    }

    public void logOtpScreenClosed(String screenName, String clickedButtonId) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new OtpScreenClosedEvent(AnalyticsManager.this.mContext, screenName, clickedButtonId)));
    }

    public void logDeviceTokenReceived(String deviceToken) {
        submit(() -> AnalyticsManager.this.dispatchEvent(new DeviceTokenReceivedEvent(AnalyticsManager.this.mContext, deviceToken)));
    }

    private void submit(Runnable action) {
        // Each task's outcome goes to a new ReportCallback; an exception thrown while building or
        // sending an event is logged there instead of reaching the caller.
        Futures.addCallback(this.mExecutor.submit(action), new ReportCallback(this));
    }

    /**
     * Goes straight to the bus on the caller's thread, so tasks still queued on the executor are
     * not covered.
     */
    public void flush() {
        this.bus.flush();
    }

    // Dispatches the event only when it differs from the last one stored under the same key.
    private <T extends BaseEvent & Similarity> void storeIfChanged(String key, T data) {
        // Filtering first means a rejected event is neither stored nor compared.
        if (passesFilters(data)) {
            SharedPreferences prefs = this.mContext.getSharedPreferences("AnalyticsManager", Context.MODE_PRIVATE);
            // The stored copy is read back as the same concrete class as the new event, so
            // isSimilar compares like with like.
            BaseEvent storedEvent = EventSerializer.fromJson(prefs.getString(key, ""), data.getClass());
            if (!data.isSimilar(storedEvent)) {
                // Stored before sending, so the next call compares against this copy even if
                // sending then fails.
                prefs.edit().putString(key, EventSerializer.toJson(data)).apply();
                dispatchEvent(data);
            }
        }
    }

    private void dispatchEvent(BaseEvent data) {
        // Checked again here because storeIfChanged also reaches this method; that path runs the
        // same filters twice.
        if (passesFilters(data)) {
            this.bus.send(data);
        }
    }

    private boolean passesFilters(BaseEvent data) {
        // Every filter must accept; the first rejection ends the loop, and an empty list lets
        // every event through.
        for (Filter<BaseEvent> filter : this.mFilters) {
            if (!filter.test(data)) {
                return false;
            }
        }
        return true;
    }
}
