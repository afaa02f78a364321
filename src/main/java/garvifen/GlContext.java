package garvifen;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLObjectHandle;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import com.dravelin.garvifen.ltview.LTView;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.AbstractListeningExecutorService;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The one GL thread of the app and its EGL context. Every GL object is created and used on this
 * thread: tasks run one at a time in the order they were posted, and LTView draws its frames here
 * too. getInstance() is the shared context; create() gives a feature its own handle on the same
 * thread.
 */
public class GlContext {
    private static final String TAG = "GlContext";
    /**
     * The surface types cover both the offscreen pbuffer and the window surfaces, so one context
     * can be made current on either.
     */
    private static final int[] CONFIG_ATTRIBS = {
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT | EGL14.EGL_WINDOW_BIT,
            EGL14.EGL_NONE
    };
    /** Queued by runWhenIdle so the thread wakes up to run the idle task. */
    private static final Runnable WAKE_UP = () -> { };
    /** glGetError is read at most this often, in case it keeps answering with an error. */
    private static final int MAX_GL_ERRORS = 32;

    /**
     * Static, so handles from create() share one queue and their tasks keep one order.
     */
    private static final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private static final Queue<Runnable> idleTasks = new ConcurrentLinkedQueue<>();
    private static final SettableFuture<GlInfo> info = SettableFuture.create();
    private static GlContext instance;
    private static Thread glThread;
    /**
     * Volatile because views are attached on the UI thread and read from any thread.
     */
    private static volatile LTView view;

    // Touched on the GL thread only.
    private static EGLDisplay display;
    private static EGLConfig config;
    private static EGLContext context;
    private static EGLSurface pbuffer;

    /** Runs callbacks on the UI thread. */
    final Handler handler = new Handler(Looper.getMainLooper());
    private final Executor executor = this::post;
    /** The GL thread as an executor service; it never shuts down. */
    private final ListeningExecutorService executorService = new AbstractListeningExecutorService() {
        @Override public void execute(Runnable task) { post(task); }
        // Shutdown does nothing, so a caller that shuts the service down can't stop the GL thread.
        @Override public void shutdown() { }
        @Override public List<Runnable> shutdownNow() { return new ArrayList<>(); }
        @Override public boolean isShutdown() { return false; }
        @Override public boolean isTerminated() { return false; }
        @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return false; }
    };
    private TextureConverter textureConverter;

    private GlContext() {
    }

    /**
     * The shared context. The first call starts the GL thread.
     */
    public static synchronized GlContext getInstance() {
        if (instance == null) {
            instance = new GlContext();
            glThread = new Thread(GlContext::loop, "GL");
            // A daemon, so the endless loop doesn't keep the process alive.
            glThread.setDaemon(true);
            glThread.start();
        }
        return instance;
    }

    public static GlContext current() {
        return getInstance();
    }

    /**
     * A new handle that posts to the same GL thread, for one feature screen.
     */
    public static GlContext create() {
        // Starts the thread before the new handle can post to it.
        getInstance();
        return new GlContext();
    }

    private static void loop() {
        try {
            createEglContext();
        } catch (EglException e) {
            // The thread still runs its tasks, so callers' futures complete; GL calls do nothing.
            Logger.logErrorWithStack(TAG, "Can't create the GL context", e);
        }
        // This is set even when EGL failed, so getInfo doesn't wait forever. Zero sizes and null
        // strings fall back in GlInfo.
        info.set(GlInfo.query());
        while (true) {
            // Posted tasks always come first; idle tasks run only when none are queued.
            Runnable task = tasks.poll();
            if (task == null) {
                task = idleTasks.poll();
            }
            if (task == null) {
                try {
                    // Blocks until a task arrives. The WAKE_UP from runWhenIdle ends this wait so
                    // the idle queue is polled again.
                    task = tasks.take();
                } catch (InterruptedException e) {
                    // An interrupt during the wait ends the loop and the thread.
                    return;
                }
            }
            try {
                task.run();
            } catch (Throwable t) {
                // The thread owns the context, so it must outlive a failing task.
                Logger.logErrorWithStack(TAG, "GL task failed", t);
            }
        }
    }

    private static void createEglContext() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (isNone(display, EGL14.EGL_NO_DISPLAY)
                || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw eglException("eglInitialize");
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, CONFIG_ATTRIBS, 0, configs, 0, 1, count, 0)
                || count[0] == 0) {
            throw eglException("eglChooseConfig");
        }
        config = configs[0];
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        if (isNone(context, EGL14.EGL_NO_CONTEXT)) {
            throw eglException("eglCreateContext");
        }
        // A 1x1 pbuffer gives the context a surface to be current on; rendering goes to
        // framebuffers.
        int[] pbufferAttribs = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        pbuffer = EGL14.eglCreatePbufferSurface(display, config, pbufferAttribs, 0);
        if (isNone(pbuffer, EGL14.EGL_NO_SURFACE)) {
            throw eglException("eglCreatePbufferSurface");
        }
        makeCurrentSurface(pbuffer);
    }

    private static boolean isNone(EGLObjectHandle handle, EGLObjectHandle none) {
        return handle == null || handle.equals(none);
    }

    private static EglException eglException(String call) {
        return new EglException(call + " failed", readEglErrors());
    }

    private static void makeCurrentSurface(EGLSurface surface) {
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            throw eglException("eglMakeCurrent");
        }
    }

    private static List<EglError> readEglErrors() {
        List<EglError> errors = new ArrayList<>();
        // eglGetError returns and resets one code, so the list holds at most one error. Codes not
        // in EglError become UNKNOWN.
        int code = EGL14.eglGetError();
        if (code != EGL14.EGL_SUCCESS) {
            EglError error = EglError.UNKNOWN;
            for (EglError candidate : EglError.values()) {
                if (candidate.getCode() == code) {
                    error = candidate;
                    break;
                }
            }
            errors.add(error);
        }
        return errors;
    }

    // Thread checks. Callers spell the same check in several ways.

    public boolean isCurrentThread() {
        // Before getInstance starts the thread, glThread is null and this returns false.
        return Thread.currentThread() == glThread;
    }

    /**
     * Throws IllegalStateException unless called on the GL thread.
     */
    public void checkThread() {
        Preconditions.checkState(isCurrentThread(), "Not on the GL thread: %s",
                Thread.currentThread().getName());
    }

    public void checkCurrent() {
        checkThread();
    }

    public void assertCurrent() {
        checkThread();
    }

    public void assertCurrentThread() {
        checkThread();
    }

    public void assertGlThread() {
        checkThread();
    }

    public void assertOnGlThread() {
        checkThread();
    }

    // Work on the GL thread.

    public void post(Runnable task) {
        // The queue is unbounded, so posting never blocks and works from any thread.
        tasks.add(task);
    }

    public void postToGlThread(Runnable task) {
        post(task);
    }

    public void runOnGlThread(Runnable task) {
        post(task);
    }

    /**
     * Runs task on the GL thread, then callback on the UI thread, also when the task failed.
     */
    public void runOnGlThread(Runnable task, Runnable callback) {
        post(new PostingRunnable(this, task, callback));
    }

    /**
     * Runs the task once the GL context is up; the context is the thread's first job.
     */
    public void register(Runnable task) {
        post(task);
    }

    public void runOnBackground(Runnable task) {
        post(task);
    }

    public void runOnBackgroundThen(Runnable background, Runnable uiTail) {
        post(new PostingRunnable(this, background, uiTail));
    }

    public void runOnUiThread(Runnable task) {
        handler.post(task);
    }

    /**
     * Runs the task on the GL thread once no other task is waiting.
     */
    public void runWhenIdle(Runnable task) {
        // The idle task is queued before the wake-up. Otherwise the wake-up could run first, find
        // no idle task, and the thread would block with the idle task waiting.
        idleTasks.add(task);
        tasks.add(WAKE_UP);
    }

    public <T> ListenableFuture<T> submitTask(Callable<T> task) {
        // Failures are kept in the future, so they never reach the loop's catch.
        ListenableFutureTask<T> future = ListenableFutureTask.create(task);
        post(future);
        return future;
    }

    /**
     * Runs the task on the GL thread and hands its future to the callback on the UI thread.
     */
    public <T> Future<T> submitTaskWithCallback(Callable<T> task, FutureReadyCallback<T> callback) {
        FutureTask<T> future = new FutureTask<T>(task) {
            @Override
            protected void done() {
                // done() runs on success, failure and cancellation, and on cancel it may run on
                // the cancelling thread. By then the future is done, so the callback's get()
                // doesn't block.
                handler.post(new FutureRunnable(GlContext.this, callback, this));
            }
        };
        post(future);
        return future;
    }

    /**
     * An executor that runs on the GL thread.
     */
    public Executor getExecutor() {
        return executor;
    }

    public ListeningExecutorService getExecutorService() {
        return executorService;
    }

    // Rendering.

    public void attachView(LTView ltView) {
        view = ltView;
    }

    public void detachView(LTView ltView) {
        // Only the view that is attached is cleared, so a late detach of an old view keeps a newer
        // one.
        if (view == ltView) {
            view = null;
        }
    }

    /**
     * Asks the attached view for a new frame.
     */
    public void requestRender() {
        // Read once, so the null check and the call see the same view.
        LTView target = view;
        if (target != null) {
            target.requestRender();
        }
    }

    /**
     * A window surface for the given Surface or SurfaceHolder. GL thread only.
     */
    public EGLSurface createWindowSurface(Object surface) {
        checkThread();
        EGLSurface result = EGL14.eglCreateWindowSurface(display, config, surface,
                new int[] {EGL14.EGL_NONE}, 0);
        if (isNone(result, EGL14.EGL_NO_SURFACE)) {
            throw eglException("eglCreateWindowSurface");
        }
        return result;
    }

    /**
     * Draws into the given window surface from now on, or offscreen for null. GL thread only.
     */
    public void makeCurrent(EGLSurface surface) {
        checkThread();
        // Null falls back to the pbuffer, so the context stays current without a window.
        makeCurrentSurface(surface != null ? surface : pbuffer);
    }

    public void swapBuffers(EGLSurface surface) {
        checkThread();
        if (!EGL14.eglSwapBuffers(display, surface)) {
            Logger.logWarn(TAG, "eglSwapBuffers failed: " + readEglErrors());
        }
    }

    public void destroySurface(EGLSurface surface) {
        // The pbuffer is made current first, so the surface is not current when it is destroyed.
        // This also checks the thread.
        makeCurrent(null);
        EGL14.eglDestroySurface(display, surface);
    }

    // Device information.

    /**
     * Waits for the GL thread to read the device limits the first time.
     */
    public GlInfo getInfo() {
        // This doesn't block on the GL thread, since info is set before the first task runs.
        // Elsewhere it waits for the thread's start-up.
        return Futures.getUnchecked(info);
    }

    public GlInfo getLimits() {
        return getInfo();
    }

    public GlInfo getCapabilities() {
        return getInfo();
    }

    /**
     * There is one converter per handle. synchronized keeps two callers from creating two.
     */
    public synchronized TextureConverter getTextureConverter() {
        if (textureConverter == null) {
            textureConverter = new TextureConverter(this);
        }
        return textureConverter;
    }

    /**
     * Reads and clears the pending EGL and GL errors. GL thread only.
     */
    public GlErrorState getErrorState() {
        checkThread();
        List<Integer> glErrors = new ArrayList<>();
        for (int i = 0; i < MAX_GL_ERRORS; i++) {
            int error = GLES20.glGetError();
            if (error == GLES20.GL_NO_ERROR) {
                break;
            }
            glErrors.add(error);
        }
        // GL errors are drained first, then the single EGL error is read.
        return new GlErrorState(readEglErrors(), glErrors);
    }
}
