/*
 * Drives a patch tool that draws a mesh mapping a source circle of the image onto a target circle
 * on the GPU, with an undoable history. Setters and getters run under the object lock and change
 * two circle states stored in the session; drawContent and drawOverlay run on the GL thread, read
 * that state under the same lock, and draw the mesh and the circle-and-arrow guides. Construction
 * queues PatchModelInitializer on the GL thread, which creates the GPU objects and then sets
 * ready; the draw methods and getCurrentTexture do nothing until then. pushUndoState, undo and
 * dispose hand their GL work to the task classes.
 */
package garvifen;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.opengl.Matrix;
import android.util.Property;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.features.patch.CircularMesh;
import com.dravelin.garvifen.gpu.SmoothDrawer;
import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;

import org.opencv.core.Scalar;

public class PatchModel implements Disposable {
    /**
     * These static Property wrappers let animators drive the source state, the target scale and
     * the overlay alpha; their name strings are empty.
     */
    public static final Property<PatchModel, PointTransform> stateProperty =
            new PatchStateProperty(PointTransform.class, "");
    public static final Property<PatchModel, Float> targetScaleProperty =
            new TargetScaleProperty(Float.class, "");
    public static final Property<PatchModel, Float> overlayAlphaProperty =
            new OverlayAlphaProperty(Float.class, "");
    /**
     * Shared by every CircularMesh this class creates, both in the initializer and after each undo
     * push.
     */
    static final FrameBounds defaultFrameBounds =
            new FrameBounds(9, 6, 8, 5, 0.1f);

    private static final ValueProvider<PointTransform> patchStateFactory =
            new PatchStateFactory();
    private static final ValueProvider<ReleasableArrayList<UndoEntry>> undoQueueFactory =
            new UndoQueueFactory();

    /**
     * Image rectangle (0, 0, width, height), set by the initializer; clip rectangles are
     * intersected with it.
     */
    final RectF contentBounds = new RectF();

    private final LTView view;
    int width;
    int height;
    final Texture sourceTexture;
    final Texture targetTexture;
    /**
     * Texture the mesh draws from and that renderQueue rebuilds; it is assigned on the GL thread
     * by the initializer, so it is null until ready.
     */
    Texture currentTexture;
    FilterRunner frameBuffer;
    SmoothDrawer drawer;
    PointerDrawer arrowRenderer;
    /**
     * Orthographic matrix over image pixels, filled by the initializer and passed to each new
     * mesh.
     */
    final float[] projectionMatrix = new float[16];

    CircularMesh mesh;
    private final float[] sourceTransform = new float[16];
    private final float[] targetTransform = new float[16];
    /**
     * Written by updateTransforms and read by PushUndoTask to record an entry's rectangles.
     */
    final RectF sourceBounds = new RectF();
    final RectF targetBounds = new RectF();
    private final PointF sourceCenter = new PointF();
    private final PointF targetCenter = new PointF();
    private final float[] overlayMatrix = new float[16];
    private final float[] viewMatrix = new float[16];

    /**
     * Area that drawContent sets as the filter runner's clip on its next call: the last drawn
     * target circle, empty when not busy, or the whole image after resetClip.
     */
    private final RectF clipBounds = new RectF();

    /**
     * Set true only at the end of PatchModelInitializer.run; the GL-thread methods check it before
     * touching GL objects.
     */
    boolean ready = false;
    private final float headLength;
    private final float padding;

    /**
     * Circle states kept in the session; setters write them under the lock and the draw methods
     * read them under it.
     */
    private final PointTransform sourceCircle;
    private final PointTransform targetCircle;
    final ReleasableList<UndoEntry> undoQueue;
    /**
     * While true, drawContent redraws the mesh; PushUndoTask clears it after committing.
     */
    boolean busy;
    private float overlayAlpha;

    // lets the undo task replay the remaining queue
    static void renderUndoQueue(PatchModel model, ReleasableList<UndoEntry> undoQueue) {
        model.renderQueue(undoQueue);
    }

    /**
     * Only CPU-side state is set here; GL objects come from PatchModelInitializer on the GL
     * thread, so until ready is true the draw methods and getCurrentTexture return early.
     */
    public PatchModel(LTView view, EditSession session) {
        this.view = view;
        sourceTexture = session.getWorkingTexture();
        targetTexture = session.getContentTexture();

        Resources resources = view.getContext().getResources();
        float arrowWidth = resources.getDimension(R.dimen.patch_arrow_width);
        float arrowHeight = resources.getDimension(R.dimen.patch_arrow_height);
        headLength = resources.getDimension(R.dimen.patch_head_length);
        padding = resources.getDimension(R.dimen.patch_target_padding);

        // Both circle states and the undo queue are looked up in the session under fixed keys,
        // with the factories supplying new ones.
        sourceCircle = session.getOrCreate("sourceCircle", patchStateFactory);
        targetCircle = session.getOrCreate("targetCircle", patchStateFactory);

        undoQueue = session.getOrCreate("undoQueue", undoQueueFactory);

        GlContext.getInstance().runOnGlThread(
                new PatchModelInitializer(this, session, arrowWidth, arrowHeight));
        busy = false;
        overlayAlpha = 0;
    }

    public Texture getCurrentTexture() {
        GlContext.getInstance().assertOnGlThread();

        // Returns null rather than a half-built texture when called before the initializer has
        // finished.
        if (!ready) {
            Logger.logError("PatchModel", "Race: current texture not yet available");
            return null;
        }

        return currentTexture;
    }

    @Override
    public void dispose() {
        // Hands the releases to DisposePatchModelTask on the GL thread.
        GlContext.getInstance().postToGlThread(new DisposePatchModelTask(this));
    }

    public synchronized void invalidate() {
        view.setNeedsDisplayContent(null);
    }

    public synchronized void resetClip() {
        // Widening the clip to the whole image makes the next drawContent pass the full image to
        // the filter runner's clip, which renderQueue relies on after rebuilding currentTexture.
        clipBounds.set(contentBounds);
        view.setNeedsDisplayContent(null);
    }

    public void pushUndoState(Runnable callback) {
        // PushUndoTask runs on the GL thread, and callback is passed along with it to
        // runOnGlThread.
        GlContext.getInstance().runOnGlThread(new PushUndoTask(this), callback);
    }

    public synchronized boolean hasUndo() {
        return !undoQueue.isEmpty();
    }

    public void undo(Runnable callback) {
        GlContext.getInstance().runOnGlThread(new PopUndoTask(this), callback);
    }

    /**
     * Rebuilds the result by replaying entries while ping-ponging between currentTexture and
     * targetTexture: each entry reads one texture and draws into the other, and the roles swap
     * when an entry's source rectangle overlaps a target drawn earlier in the current pass, so
     * that entry reads the patched pixels. Example: with entries A then B, where B's source lies
     * over A's target, A reads current and draws into target, then B triggers a swap and reads
     * target into current.
     */
    private void renderQueue(ReleasableList<UndoEntry> undoQueue) {
        // Replay starts from the untouched source image.
        sourceTexture.copyTo(currentTexture);
        Framebuffer currentFramebuffer = new Framebuffer(currentTexture);
        Framebuffer targetFramebuffer = new Framebuffer(targetTexture);
        FilterRunner currentRunner = new FilterRunner(currentTexture);
        FilterRunner targetRunner = new FilterRunner(targetTexture);

        // direction true means read currentTexture and draw into targetTexture.
        boolean direction = true;
        Texture texture = currentTexture;
        Framebuffer fb = targetFramebuffer;
        fb.bind();
        currentRunner.begin();
        Region targetedAreas = new Region();
        Region intersection = new Region();
        FilterRunner filter;
        for (UndoEntry entry : undoQueue) {
            // Region.op returns whether the result is non-empty, so this is true only when the
            // entry reads pixels written earlier in this pass.
            intersection.set(targetedAreas);
            if (intersection.op(entry.sourceRect, Region.Op.INTERSECT)) {
                fb.unbind();
                direction = !direction;
                if (direction) {
                    texture = currentTexture;
                    filter = currentRunner;
                    fb = targetFramebuffer;
                } else {
                    texture = targetTexture;
                    filter = targetRunner;
                    fb = currentFramebuffer;
                }
                fb.bind();
                filter.begin();
                // The new pass has written nothing yet.
                targetedAreas.setEmpty();
            }
            entry.mesh.setTexture(texture);
            entry.mesh.draw();
            targetedAreas.op(entry.targetRect, Region.Op.UNION);
        }
        fb.unbind();
        // After a pass with direction true, the latest writes are in targetTexture and are copied
        // back; after a pass with direction false, they are already in currentTexture.
        if (direction) {
            targetTexture.copyTo(currentTexture);
        }
        resetClip();
        currentFramebuffer.release();
        targetFramebuffer.release();
        currentRunner.release();
        targetRunner.release();
    }

    /**
     * Requires ready, because mesh is only assigned by the initializer.
     */
    public Scalar getTargetRimColor() {
        GlContext.getInstance().assertOnGlThread();

        // Refreshes the transforms under the lock so the colour matches the current circle state.
        // Array elements 0 to 3 are passed on in that order.
        synchronized (this) {
            updateTransforms();
            float color[] = mesh.getRimColor();
            return new Scalar(color[0], color[1], color[2], color[3]);
        }
    }

    /**
     * Callers hold the lock. It copies both circles into matrices and bounding rectangles and
     * hands the matrices to the mesh, so the mesh and the bounds that PushUndoTask later stores
     * match the latest circle state.
     */
    private void updateTransforms() {
        sourceCircle.writeMatrix(sourceTransform);
        targetCircle.writeMatrix(targetTransform);
        sourceCircle.toRect(sourceBounds);
        targetCircle.toRect(targetBounds);
        mesh.setTransforms(sourceTransform, targetTransform);
    }

    public void drawContent(RectF rect) {
        GlContext.getInstance().assertOnGlThread();

        if (!ready) {
            Logger.logWarn("PatchModel", "drawContent() before creation is finished. ignoring");
            return;
        }

        synchronized (this) {
            // The clip applied here is the one computed by the previous call, so each frame covers
            // the area last patched.
            frameBuffer.setClip(clipBounds);
            if (isBusy()) {
                updateTransforms();
                mesh.draw();
                // Remembers where this draw landed, limited to the image, for the next call's
                // clip.
                targetCircle.toRect(clipBounds);
                clipBounds.intersect(contentBounds);
            } else {
                // When not busy nothing is patched, so the next clip is empty.
                clipBounds.setEmpty();
            }
        }
    }

    public void drawOverlay(RectF rect) {
        GlContext.getInstance().assertOnGlThread();

        if (!ready) {
            Logger.logWarn("PatchModel", "drawOverlay() before creation is finished. ignoring");
            return;
        }

        // A fully transparent overlay skips all work.
        if (getOverlayAlpha() == 0) {
            return;
        }

        NavigationModel frameRef = view.getCurrentFrameNavigationModel();

        float displayTargetRadius, displaySourceRadius, sourceScale, targetScale;
        float opacity, angle;
        // Every value is read under the lock so that the drawing below sees one consistent state
        // without holding the lock.
        synchronized (this) {
            frameRef.mapPoint(sourceCircle.getCenterX(), sourceCircle.getCenterY(), sourceCenter);
            frameRef.mapPoint(targetCircle.getCenterX(), targetCircle.getCenterY(), targetCenter);
            float scale = frameRef.getScale();
            displayTargetRadius = targetCircle.getRadius() * scale;
            displaySourceRadius = sourceCircle.getRadius() * scale;
            // The circles' scales, which the setters clamp to [0, 1], act as alpha factors.
            sourceScale = sourceCircle.getScale();
            targetScale = targetCircle.getScale();
            opacity = overlayAlpha;
            angle = sourceCircle.getAngle();
            // Adds a quarter turn, so with a source angle of 0 cos is 0 and sin is 1, and the tick
            // lies along negative y from the centre.
            angle += Math.PI / 2;
        }

        Matrix.setIdentityM(overlayMatrix, 0);
        frameRef.loadOrthoMatrix(viewMatrix);

        drawer.setModelMatrix(overlayMatrix);
        drawer.setViewMatrix(viewMatrix);

        drawer.setBlurRadius(4);
        drawer.setSoftness(1.0f);

        // tx and ty sit 2 pixels inside the source rim along the angle; sx and sy are headLength
        // further in, stopping at the centre. Example: radius 50, headLength 10 and angle 0 give a
        // tick running from y minus 38 to y minus 48.
        float tx = sourceCenter.x + (float) Math.cos(angle) *
                (displaySourceRadius - 2);
        float ty = sourceCenter.y - (float) Math.sin(angle) *
                (displaySourceRadius - 2);

        float sx = sourceCenter.x +
                Math.max(displaySourceRadius - headLength - 2, 0) * (float) Math.cos(angle);
        float sy = sourceCenter.y -
                Math.max(displaySourceRadius - headLength - 2, 0) * (float) Math.sin(angle);

        // draw circle of source
        drawer.beginPath();
        drawer.setAlpha(sourceScale * opacity);
        drawer.drawCircle(sourceCenter, displaySourceRadius);
        drawer.drawLine(sx, sy, tx, ty);
        drawer.endPath();

        // draw circle of target
        drawer.beginPath();
        drawer.setAlpha(targetScale * opacity);
        drawer.drawCircle(targetCenter, displayTargetRadius);
        drawer.endPath();

        float distToTarget = (float) Math.hypot(
                sourceCenter.x - targetCenter.x, sourceCenter.y - targetCenter.y);
        // Gap between the rims minus the padding on both sides; for example, centres 200 apart
        // with radii 50 and padding 10 leave 80.
        float effectiveDistance = distToTarget - displaySourceRadius -
                displayTargetRadius - padding * 2;

        // do not draw joining line if circles are intersecting
        if (effectiveDistance <= 1) {
            return;
        }

        // draw joining line from source to target
        float dy = targetCenter.y - sourceCenter.y;
        float dx = targetCenter.x - sourceCenter.x;
        // Normalising gives a unit direction from source to target.
        dy /= distToTarget;
        dx /= distToTarget;

        // The line starts one padding beyond the source rim.
        float dp = displaySourceRadius + padding;
        float x1 = sourceCenter.x + dp * dx;
        float y1 = sourceCenter.y + dp * dy;

        // The arrow is drawn only if the gap exceeds its full height; in that case the line stops
        // the arrow height plus 1 short of the padded target rim.
        boolean arrowVisible = effectiveDistance > arrowRenderer.getTotalHeight();
        float x2, y2;
        if (!arrowVisible) {
            x2 = targetCenter.x - (padding + displayTargetRadius) * dx;
            y2 = targetCenter.y - (padding + displayTargetRadius) * dy;
        } else {
            x2 = targetCenter.x - (padding + displayTargetRadius +
                    arrowRenderer.getHeight() + 1) * dx;
            y2 = targetCenter.y - (padding + displayTargetRadius +
                    arrowRenderer.getHeight() + 1) * dy;
        }

        drawer.beginPath();
        drawer.setAlpha(opacity);
        drawer.drawLine(x1, y1, x2, y2);
        drawer.endPath();

        if (arrowVisible) {
            // The arrow end point is passed 1 pixel past the line end, along the same direction.
            arrowRenderer.draw(frameRef, sourceCenter.x, sourceCenter.y, x2 + dx, y2 + dy, opacity);
        }
    }

    public synchronized float getOverlayAlpha() {
        return overlayAlpha;
    }

    /**
     * Requests a redraw so that animated alpha changes show.
     */
    public synchronized void setOverlayAlpha(float v) {
        overlayAlpha = v;
        invalidate();
    }

    public synchronized boolean isBusy() {
        return busy;
    }

    public synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }

    public synchronized void setTargetCenter(float x, float y) {
        // Centres are clamped to the image, so an x of -5 becomes 0.
        x = MathUtils.clamp(x, 0, width);
        y = MathUtils.clamp(y, 0, height);

        targetCircle.setCenter(x, y);
    }

    public synchronized void setSourceCenter(float x, float y) {
        x = MathUtils.clamp(x, 0, width);
        y = MathUtils.clamp(y, 0, height);

        sourceCircle.setCenter(x, y);
    }

    public synchronized float getSourceRadius() {
        return sourceCircle.getRadius();
    }

    public synchronized void setRadius(float r) {
        // Both circles share one radius, kept between 1 and the shorter image side, so 1000 on an
        // 800 x 600 image becomes 600.
        r = MathUtils.clamp(r, 1, Math.min(width, height));

        sourceCircle.setRadius(r);
        targetCircle.setRadius(r);
    }

    /**
     * Returns the target circle's scale, which TargetScaleProperty animates.
     */
    public synchronized float getTargetScale() {
        return targetCircle.getScale();
    }

    /**
     * Unlike setSourceScale, this requests a redraw.
     */
    public synchronized void setTargetScale(float scale) {
        targetCircle.setScale(MathUtils.clamp(scale, 0, 1));
        invalidate();
    }

    public synchronized void setSourceScale(float scale) {
        sourceCircle.setScale(MathUtils.clamp(scale, 0, 1));
    }

    public synchronized void setSourceAngle(float angle) {
        sourceCircle.setAngle(angle);
    }

    public synchronized void setSourceVisible(boolean visible) {
        // Visibility is stored in the source circle's flipped flag, and isSourceVisible reads the
        // same flag.
        sourceCircle.setFlipped(visible);
    }

    public synchronized boolean isSourceVisible() {
        return sourceCircle.isFlipped();
    }

    public synchronized float getTargetX() {
        return targetCircle.getCenterX();
    }

    public synchronized float getTargetY() {
        return targetCircle.getCenterY();
    }

    public synchronized float getSourceX() {
        return sourceCircle.getCenterX();
    }

    public synchronized float getSourceY() {
        return sourceCircle.getCenterY();
    }

    public synchronized float getSourceAngle() {
        return sourceCircle.getAngle();
    }

    /**
     * Applies only to the source circle, except the radius, which setRadius gives to both circles;
     * each value passes through the clamping setters. The nested synchronized calls re-enter the
     * lock already held here.
     */
    public synchronized void setState(PointTransform patchState) {
        setSourceCenter(patchState.getCenterX(), patchState.getCenterY());
        setRadius(patchState.getRadius());
        setSourceAngle(patchState.getAngle());
        setSourceScale(patchState.getScale());
        setSourceVisible(patchState.isFlipped());
        invalidate();
    }

    /**
     * Returns a new PointTransform constructed from the source circle.
     */
    public synchronized PointTransform getState() {
        return new PointTransform(sourceCircle);
    }

    /**
     * Writes the source circle's bounding rectangle into result.
     */
    public synchronized void setSourceBounds(RectF result) {
        sourceCircle.toRect(result);
    }

    public synchronized void setTargetBounds(RectF result) {
        targetCircle.toRect(result);
    }
}
