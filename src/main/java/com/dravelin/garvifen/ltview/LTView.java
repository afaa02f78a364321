package com.dravelin.garvifen.ltview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravelin.garvifen.gpu.Texture;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.atomic.AtomicBoolean;

import garvifen.GlContext;
import garvifen.LTViewRenderer;
import garvifen.NavigationModel;
import garvifen.Navigator;
import garvifen.RegionRenderer;
import garvifen.RenderTextureTask;
import garvifen.SetRegionRendererTask;
import garvifen.SetTextureTask;
import garvifen.TouchListener;
import garvifen.TouchMode;

/**
 * The workspace view: shows the session's texture, panned and zoomed by touch. Frames are drawn by
 * LTViewRenderer on the GL thread of GlContext, into an EGL window surface on this view's
 * surface, so features draw with the same context and thread as their other GL work.
 * <p>
 * The next-frame navigation model is the one touches and features change; each frame copies it
 * into the current-frame model and draws with that.
 */
public class LTView extends SurfaceView implements SurfaceHolder.Callback {
    private final GlContext glContext = GlContext.getInstance();
    private final NavigationModel currentFrameNavigationModel = new NavigationModel();
    private final NavigationModel nextFrameNavigationModel = new NavigationModel();
    private final LTViewRenderer renderer;
    private final Navigator navigator;
    /**
     * This stays true from when a frame is posted until drawFrame starts, so at most one drawFrame
     * waits in the queue.
     */
    private final AtomicBoolean framePending = new AtomicBoolean();
    /**
     * One Runnable is reused for every post, so requestRender allocates nothing.
     */
    private final Runnable drawFrame = this::drawFrame;
    private final Runnable navigateContent;
    private volatile TouchMode navigationMode;
    /**
     * Volatile, so a delegate set on another thread is seen by onTouchEvent without a lock.
     */
    private volatile TouchListener featureTouchDelegate;
    // GL thread only.
    private EGLSurface windowSurface;
    /**
     * Like windowSurface, both sizes are written and read only on the GL thread.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    public LTView(Context context) {
        this(context, null);
    }

    public LTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The renderer and navigator receive this view before the constructor finishes.
        renderer = new LTViewRenderer(this);
        navigator = new Navigator(this);
        navigateContent = navigator::navigateContent;
        // This goes through the setter so the navigator gets the mode too. It needs navigator to
        // be built already.
        setNavigationMode(TouchMode.NONE);
        // The callback is registered last, so surface callbacks find renderer and navigator
        // already set.
        getHolder().addCallback(this);
    }

    public static LTViewRenderer getRenderer(LTView view) {
        return view.renderer;
    }

    public NavigationModel getCurrentFrameNavigationModel() {
        return currentFrameNavigationModel;
    }

    public NavigationModel getNextFrameNavigationModel() {
        return nextFrameNavigationModel;
    }

    /**
     * Which gestures pan and zoom the content. UI thread.
     */
    public void setNavigationMode(TouchMode mode) {
        navigationMode = mode;
        navigator.setMode(mode);
    }

    public TouchMode getNavigationMode() {
        return navigationMode;
    }

    /**
     * Gets every touch before navigation does; null for none.
     */
    public void setFeatureTouchDelegate(TouchListener delegate) {
        featureTouchDelegate = delegate;
    }

    /**
     * The renderer that draws a feature's content each frame; null for the plain texture.
     */
    public void setDrawDelegate(RegionRenderer regionRenderer) {
        // Off the GL thread this only queues the task, and the frame request is made after it.
        runOnGlThread(new SetRegionRendererTask(this, regionRenderer));
        requestRender();
    }

    /**
     * Shows the texture, or nothing for null, fitted into the view.
     */
    public void setContent(Texture texture) {
        // The model changes at once on the caller's thread, while the texture changes on the GL
        // thread.
        nextFrameNavigationModel.setContent(texture == null ? null : texture.getBounds());
        runOnGlThread(new SetTextureTask(this, texture));
        if (texture != null) {
            // Navigation animates, which needs the UI thread.
            post(navigateContent);
        }
        requestRender();
    }

    /**
     * Marks a region of the content, in texture pixels, for the draw delegate to render again;
     * null marks all of it.
     */
    public void setNeedsDisplayContent(RectF region) {
        renderer.addDirtyRegion(region);
    }

    /**
     * Drops the regions marked so far, for content that was redrawn as a whole, and draws a new
     * frame.
     */
    public void clearHistory() {
        renderer.clearDirtyRegion();
    }

    /**
     * Draws what the view shows into rect of the texture, right side up. On the GL thread this
     * happens before returning.
     */
    public void drawTexture(Texture texture, Rect rect) {
        runOnGlThread(new RenderTextureTask(this, texture, rect));
    }

    public void refresh() {
        requestRender();
    }

    /**
     * Brings the next-frame model back into bounds after its content, rotation or flip changed.
     * UI thread.
     */
    public void refreshNavigation() {
        navigator.navigateContent();
    }

    /**
     * Draws a new frame on the GL thread. Requests made before that frame starts share it; any
     * thread may call this.
     */
    public void requestRender() {
        // Only the caller that flips false to true posts the frame. For example, three calls
        // before the GL thread runs give one drawFrame.
        if (framePending.compareAndSet(false, true)) {
            glContext.post(drawFrame);
        }
    }

    /**
     * Draws a new frame; unlike View.invalidate, this may be called from any thread.
     */
    @Override
    public void invalidate() {
        // super.invalidate() is called only on the main looper, because View.invalidate requires
        // that thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.invalidate();
        }
        // View's constructor may invalidate before this view's own fields are set.
        if (framePending != null) {
            requestRender();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchListener delegate = featureTouchDelegate;
        // The delegate is read once, so clearing it concurrently cannot null it between the check
        // and the call.
        boolean handled = delegate != null && delegate.onTouch(this, event);
        // Navigation sees every event too; its gesture filter decides what it uses.
        handled |= navigator.onTouch(this, event);
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        glContext.attachView(this);
        // onSetUp sets up the fixed GL state and the objects for the current texture.
        glContext.post(renderer::onSetUp);
    }

    @Override
    protected void onDetachedFromWindow() {
        glContext.detachView(this);
        // This is posted, so the release runs later on the GL thread, after this method returns.
        glContext.post(renderer::onRelease);
        super.onDetachedFromWindow();
    }

    /**
     * Empty, because surfaceChanged always follows creation with the size, and the EGL surface is
     * made there.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {
        // The Surface is taken on this thread, and the lambda captures it together with both
        // sizes.
        final Surface surface = holder.getSurface();
        glContext.post(() -> {
            // The surface is created once. Later size changes reuse it until surfaceDestroyed sets
            // it back to null.
            if (windowSurface == null) {
                windowSurface = glContext.createWindowSurface(surface);
            }
            surfaceWidth = width;
            surfaceHeight = height;
            renderer.onSizeChanged(width, height);
        });
        // This request is made after the size task is posted.
        requestRender();
    }

    /**
     * Waits until the GL thread no longer uses the surface, which becomes invalid on return.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // getUnchecked blocks until the task finishes and rethrows any failure from it as an
        // unchecked exception.
        Futures.getUnchecked(glContext.submitTask(() -> {
            if (windowSurface != null) {
                glContext.destroySurface(windowSurface);
                windowSurface = null;
            }
            return null;
        }));
    }

    private void runOnGlThread(Runnable task) {
        // On the GL thread the task runs inline, so it finishes before the caller continues
        // instead of waiting in the queue.
        if (glContext.isCurrentThread()) {
            task.run();
        } else {
            glContext.post(task);
        }
    }

    private void drawFrame() {
        // The flag is cleared before drawing, so a request made during this frame posts another
        // frame instead of being lost.
        framePending.set(false);
        // With no surface yet, or one already destroyed, the frame is dropped and surfaceChanged
        // requests a new one.
        if (windowSurface == null) {
            return;
        }
        glContext.makeCurrent(windowSurface);
        try {
            // Framebuffer 0 is the window surface. Other GL work on this shared context may leave
            // its own framebuffer bound.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // The viewport uses the last size recorded on the GL thread by surfaceChanged.
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
            renderer.onDrawFrame();
            glContext.swapBuffers(windowSurface);
        } finally {
            // This runs even if drawing throws, so the window surface is never left current for
            // later GL tasks.
            glContext.makeCurrent(null);
        }
    }
}
