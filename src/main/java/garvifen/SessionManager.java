/*
 * Keeps a single current EditSession in a field and drives its lifecycle. open builds a session
 * from an image, load restores the saved one, save writes it, export renders it to a file, and
 * close disposes it. Decoding and file I/O run on ioExecutor and GPU work on glExecutor. Results
 * of open and load land on callbackExecutor, where the callbacks set the session field and notify
 * the listener and the session tracker. The loadingFuture and savingFuture fields gate calls, for
 * example open is refused while a session exists or a load is pending. Decode size comes from GL
 * limits and a memory cap drawn from RAM tiers, the GPU, the SDK level and a resource value.
 */
package garvifen;

import android.content.Context;
import android.os.Build;

import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.R;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static com.google.common.base.Preconditions.checkNotNull;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

public class SessionManager {
    /**
     * Values are pixel counts, logged in Mp (divided by 1024*1024). getLimitForSize takes the
     * smallest value among every entry whose Threshold matches total RAM in kilobytes, so
     * overlapping tiers resolve to the tightest cap.
     */
    private static final Map<Threshold<Long>, Integer> sizeToMemoryLimit = ImmutableMap.<Threshold<Long>, Integer>builder()
            .put(Threshold.of(100 * 1024L), 1024 * 1024)
            .put(Threshold.of(300 * 1024L), 2 * 1024 * 1024)
            .put(Threshold.of(400 * 1024L), 4 * 1024 * 1024)
            .put(Threshold.of(700 * 1024L), 5 * 1024 * 1024)
            .put(Threshold.of(1000 * 1024L), 8 * 1024 * 1024)
            .put(Threshold.unbounded(), 15 * 1024 * 1024)
            .build();

    /**
     * SDK levels 16 and 17 get an extra 8 Mp cap; any other level has no SDK cap.
     */
    private static final Map<Integer, Integer> sdkVersionLimits = ImmutableMap.<Integer, Integer>builder()
            .put(16, 8 * 1024 * 1024)
            .put(17, 8 * 1024 * 1024)
            .build();

    final Context appContext;
    final ListeningExecutorService glExecutor;
    final ListeningExecutorService ioExecutor;
    private final SessionStorage storage;
    private final TextureStorage textureStorage;
    private final Executor callbackExecutor;

    /**
     * Package-visible so SessionOpenCallback and SessionLoadCallback can assign it on
     * callbackExecutor.
     */
    EditSession session;

    private SessionListener listener;
    /**
     * Holds the last open or load future even after it completes, so isLoading also checks isDone.
     */
    private ListenableFuture<EditSession> loadingFuture;
    /**
     * Kept until the next save or close; cancelSaving clears it.
     */
    private ListenableFuture<Void> savingFuture;

    /**
     * All three arguments are required. Results of open() and load() are delivered on the
     * application's main thread executor, not on the caller's thread.
     */
    public SessionManager(Context appContext, ListeningExecutorService glExecutor, ListeningExecutorService ioExecutor) {
        this.appContext = checkNotNull(appContext);
        this.glExecutor = checkNotNull(glExecutor);
        this.ioExecutor = checkNotNull(ioExecutor);
        // The open and load callbacks run here, so the session field and listener calls happen on
        // that executor.
        this.callbackExecutor = GarvifenApplication.getGarvifenApplication().getMainThreadExecutor();

        this.textureStorage = new TextureStorage(glExecutor, ioExecutor);
        this.storage = new SessionStorage(appContext, glExecutor, ioExecutor);
    }

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    public boolean hasSession() {
        return session != null;
    }

    public EditSession getSession() {
        return session;
    }

    private void setSession(EditSession session) {
        this.session = session;
    }

    public boolean isLoading() {
        return loadingFuture != null && !loadingFuture.isDone();
    }

    private boolean isSaving() {
        return savingFuture != null && !savingFuture.isDone();
    }

    public void open(ImageSource source) {
        Logger.logDebug(TAG, "open: " + source);
        // A refused open only logs, and no listener callback fires, so the caller gets no signal.
        if (hasSession()) {
            Logger.logError(TAG, "Can not open image with existing session");
            return;
        }
        if (isLoading()) {
            Logger.logError(TAG, "Can not open image with session loading in progress");
            return;
        }

        loadingFuture = createSession(source);
        // The session field is set only when this callback runs, so hasSession stays false for the
        // whole load.
        Futures.addCallback(loadingFuture, new SessionOpenCallback(this), callbackExecutor);
    }

    private void cancelSaving() {
        if (!isSaving()) return;

        // cancel(true) may interrupt a running task; savingFuture is cleared whether or not the
        // cancel succeeded, so isSaving is false afterwards.
        if (savingFuture.cancel(true)) {
            Logger.logDebug(TAG, "Canceled saving");
        } else {
            Logger.logDebug(TAG, "Failed to cancel saving");
        }
        savingFuture = null;
    }

    public ListenableFuture<Void> save() {
        Logger.logDebug(TAG, "save");

        // An unfinished earlier save is cancelled and forgotten first, so savingFuture only tracks
        // the newest save.
        cancelSaving();

        if (hasSession()) {
            savingFuture = saveSessionToStorage(getSession(), SessionStorage.DEFAULT_SESSION_NAME);
            return savingFuture;
        } else if (isLoading()) {
            Logger.logDebug(TAG + "_Debug", "Trying to save session while it is still loading.");
            // While a load is pending, the returned future completes with null once the load
            // succeeds and fails if it fails. It writes nothing and is not stored in savingFuture.
            return Futures.transformAsync(loadingFuture, (AsyncFunction<EditSession, Void>) editSession -> {
                return Futures.immediateFuture(null);
            });
        } else {
            Logger.logError(TAG, "No session to save");
            // With neither a session nor a load, callers get null instead of a future.
            return null;
        }
    }

    public ListenableFuture<EditSession> load() {
        Logger.logDebug(TAG, "load");
        // Returns null while a save is pending or a session exists, so callers must check for
        // null.
        if (isSaving()) {
            Logger.logError(TAG, "Can not load while saving");
            return null;
        }

        if (hasSession()) {
            Logger.logWarn(TAG, "Should not load with already present session");
            return null;
        }

        if (isLoading()) {
            // A pending open or load is shared instead of restarted, so this future may come from
            // open().
            return loadingFuture;
        }

        loadingFuture = loadSessionFromStorage(SessionStorage.DEFAULT_SESSION_NAME);
        Futures.addCallback(loadingFuture, new SessionLoadCallback(this), callbackExecutor);

        return loadingFuture;
    }

    public ListenableFuture<File> export(File destination) {
        Logger.logDebug(TAG, "export: " + destination);
        if (hasSession()) {
            return exportSession(getSession(), destination);
        } else {
            // Returns a failed future rather than null, unlike save and load.
            return Futures.immediateFailedFuture(new IllegalStateException("No session to export"));
        }
    }

    /**
     * The pending save is cancelled before the checks, so even a rejected close stops it. The
     * listener is told before disposal is queued. The field is cleared at once, while disposal
     * finishes later on glExecutor.
     */
    public void close() {
        Logger.logDebug(TAG, "close");
        cancelSaving();

        if (!hasSession()) {
            Logger.logError(TAG, "No session to close");
            return;
        }
        if (isLoading()) {
            Logger.logError(TAG, "Can not close while loading in progress");
            return;
        }

        notifySessionClosed(getSession());
        // A failed disposal is only logged by SessionCloseCallback, and the listener has already
        // been told the session is closed.
        Futures.addCallback(disposeSession(getSession()), new SessionCloseCallback(this));
        setSession(null);
    }

    private ListenableFuture<EditSession> createSession(ImageSource source) {
        checkNotNull(source);
        Logger.logDebug(TAG, "Creating session from " + source);
        Callable<ExifBitmap> loader = ImageIo.createLoader(
                source, createSampleSizeStrategy(), createScaleStrategy());

        // Decoding runs on ioExecutor, and toSession chains the texture and session stages onto
        // it.
        return toSession(ioExecutor.submit(loader));
    }

    private IntCombiner createSampleSizeStrategy() {
        GlInfo glInfo = GlContext.getInstance().getInfo();
        int xSize = Math.min(glInfo.getMaxTextureSize(), glInfo.getViewportWidth());
        int ySize = Math.min(xSize, Math.min(glInfo.getMaxTextureSize(), glInfo.getViewportHeight()));
        int limit = ySize * 3;
        // Example: with a max texture size of 4096 and a 1080x1920 viewport, xSize=1080 and
        // ySize=min(1080, 1920)=1080, so limit=3240 and the pixel cap is 3240*3240=10,497,600. The
        // long cast keeps that product from overflowing int.
        return ImageIo.limitSizeStrategy(limit, limit, (long) limit * limit);
    }

    /**
     * Downscales to the same shortest side used by createSampleSizeStrategy, bounded by the combined
     * memory limit.
     */
    private ScaleStrategy createScaleStrategy() {
        GlInfo glInfo = GlContext.getInstance().getInfo();
        int xSize = Math.min(glInfo.getMaxTextureSize(), glInfo.getViewportWidth());
        int ySize = Math.min(xSize, Math.min(glInfo.getMaxTextureSize(), glInfo.getViewportHeight()));

        return ImageIo.downscaleStrategy(ySize, computeMemoryLimit());
    }

    private int computeMemoryLimit() {
        GlInfo glInfo = GlContext.getInstance().getInfo();
        long totalRam = SystemMemory.getInstance().getTotalKilobytes();
        // A RAM size of 0 or less is treated as unknown and sets no RAM cap.
        int ramLimit = totalRam > 0 ? getLimitForSize(totalRam) : Integer.MAX_VALUE;
        int gpuLimit = glInfo.getGpuPixelLimit();
        Logger.logDebug(TAG, String.format(Locale.US, "RAM limit: %.02f Mp, GPU limit: %.02f Mp, Total RAM: %.02f Gb",
                ramLimit / (double) (1024 * 1024),
                gpuLimit / (double) (1024 * 1024),
                totalRam / (double) (1024 * 1024)));

        int configLimit = getConfigMemoryLimit();
        Logger.logDebug(TAG, String.format(Locale.US, "Config limit: %.02f Mp", configLimit / (double) (1024 * 1024)));
        // Example: ramLimit 15,728,640, gpuLimit 16,777,216 and an SDK 17 config limit of
        // 8,388,608 give 8,388,608.
        return Math.min(Math.min(ramLimit, gpuLimit), configLimit);
    }

    private int getConfigMemoryLimit() {
        // Keyed by the running device's Build.VERSION.SDK_INT; a missing or non-positive entry
        // leaves Integer.MAX_VALUE.
        Integer sdkConfigLimit = sdkVersionLimits.get(Build.VERSION.SDK_INT);
        int sdkLimit = Integer.MAX_VALUE;
        if (sdkConfigLimit != null && sdkConfigLimit > 0) {
            sdkLimit = Math.min(Integer.MAX_VALUE, sdkConfigLimit);
        }

        // The resource is in megabytes, and zero or less disables it. For example, 6 becomes
        // 6*1024*1024 = 6,291,456 and is then compared with the SDK cap.
        Integer configLimit = appContext.getResources().getInteger(R.integer.max_memory_limit_mb);
        return (configLimit > 0) ?
                Math.min(sdkLimit, configLimit * 1024 * 1024) :
                sdkLimit;
    }

    private static final int getLimitForSize(long totalRam) {
        int ramLimit = Integer.MAX_VALUE;
        // Starts from Integer.MAX_VALUE, so if no tier matched there would be no RAM cap.
        for (Map.Entry<Threshold<Long>, Integer> entry : sizeToMemoryLimit.entrySet()) {
            if (entry.getKey().matches(totalRam)) {
                ramLimit = Math.min(ramLimit, entry.getValue());
            }
        }
        return ramLimit;
    }

    /**
     * Second stage of open(): the texture is loaded from the bitmap, then TextureToSessionFunction
     * builds the session on glExecutor.
     */
    ListenableFuture<EditSession> loadSessionFromData(ExifBitmap data) {
        checkNotNull(data);
        return Futures.transformAsync(
                textureStorage.loadTexture(data, true),
                new TextureToSessionFunction(this, data)
        );
    }

    private ListenableFuture<EditSession> toSession(ListenableFuture<ExifBitmap> load) {
        checkNotNull(load);
        return Futures.transformAsync(load, new SessionDataLoader(this));
    }

    private ListenableFuture<File> exportSession(EditSession session, File destination) {
        checkNotNull(session);
        checkNotNull(destination);
        // Saves the working texture, not the original, along with the exif map held in
        // snapshotIds.
        return textureStorage.saveTexture(
                session.getWorkingTexture(), session.snapshotIds.getExifData(), destination);
    }

    private ListenableFuture<Void> disposeSession(EditSession session) {
        checkNotNull(session);
        // Disposal runs on glExecutor, the same executor that created and deserialized the
        // session.
        return glExecutor.submit(new SessionDisposeTask(session));
    }

    private ListenableFuture<Void> saveSessionToStorage(EditSession session, String sessionId) {
        checkNotNull(session);
        checkNotNull(sessionId);
        Logger.logDebug(TAG + "_Debug", "About to save session. Check that it is not disposed: " + session);
        return storage.saveSession(session, sessionId);
    }

    private ListenableFuture<EditSession> loadSessionFromStorage(String sessionId) {
        checkNotNull(sessionId);
        return storage.loadSession(sessionId);
    }

    /**
     * The listener is optional, but the session tracker is told on every call.
     */
    final void notifySessionReady(EditSession session) {
        if (listener != null) {
            listener.onSessionReady(session);
        }
        GarvifenApplication.getGarvifenApplication().getSessionTracker().onSessionReady();
    }

    private void notifySessionClosed(EditSession session) {
        if (listener != null) {
            listener.onSessionClosed(session);
        }
        GarvifenApplication.getGarvifenApplication().getSessionTracker().onSessionClosed();
    }

    void notifyError(Throwable error) {
        if (listener != null) {
            listener.onError(error);
        }
        // The tracker gets the same onSessionClosed event as close(), even though no session was
        // ever set.
        GarvifenApplication.getGarvifenApplication().getSessionTracker().onSessionClosed();
    }

    static final String TAG = "SessionManager";
}
