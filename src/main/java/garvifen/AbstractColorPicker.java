/*
 * Draws a color picker panel from a bitmap that subclasses fill, plus a draggable handle: a
 * rounded outer shape, and an inner shape that grows out of it while touched. onTouchEvent turns a
 * touch into a color through updateValue and moves the handle through moveTo. setHsv works the
 * other way, asking computePosition where the handle belongs for a given color. Position and
 * growth change either at once or through two ObjectAnimators that write through PositionProperty
 * and ProgressProperty, so every animated frame reaches setPosition and the progress field that
 * draw reads.
 */
package garvifen;

import android.animation.ObjectAnimator;
import android.animation.PointFEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.Property;
import android.util.Size;
import android.view.MotionEvent;

public abstract class AbstractColorPicker {
    protected final int height, width;
    protected final RectF bounds;
    private final float cornerRadius;
    protected final Bitmap bitmap;
    private final Paint shaderPaint;
    /**
     * Decides only whether a down or up event hits the picker; the touch coordinates themselves
     * are clamped to bounds.
     */
    private final RectF touchBounds;
    protected final Paint outerPaint; // The outer widget
    protected final Paint innerPaint; // The inner widget
    protected boolean shadowVisible;
    protected boolean innerShadowVisible;
    protected final Paint shadowPaint;
    private final float minSize;
    private final float maxSize;
    private final Shape outerShape;
    private final Shape innerShape;
    private final PointF position; // The position of the widget in the view
    /**
     * Scratch point that setHsv reuses, so computePosition can write the handle's destination
     * without allocating.
     */
    private final PointF target;
    private final ObjectAnimator positionAnimator;
    private final ObjectAnimator progressAnimator;

    /**
     * Growth of the inner shape, 0 when shrunk and 1 when fully grown; package-private so
     * ProgressProperty can read and write it.
     */
    float progress;

    protected float hue;
    protected float saturation;
    protected float value;
    // How far the inner widget is moved from the outer one when it is fully grown
    private final PointF offset; // The offset of the smaller widget
    private final float moveThreshold; // The distance that is needed to be dragged after the initial dragging
    private final float downThreshold; // The distance that is needed to be dragged before the widget starts dragging
    /**
     * Last handled touch point, after clamping; move distances are measured from here, not from
     * the previous event.
     */
    private float lastX;
    private float lastY;
    /**
     * Minimum move distance for a move to count: downThreshold right after a down, moveThreshold
     * after the first accepted move.
     */
    private float dragThreshold;
    private boolean dragging;

    /**
     * Field initializers run before the constructor body, so these properties already exist when
     * the animators are built below.
     */
    private Property<AbstractColorPicker, PointF> positionProperty = new PositionProperty(this, PointF.class, "");
    private Property<AbstractColorPicker, Float> progressProperty = new ProgressProperty(this, Float.class, "");

    protected AbstractColorPicker(Size size, RectF bounds, RectF touchBounds, float radii, float circleMin, float circleMax,
                                  Paint outerPaint, int moveAnimationDuration, int growShrinkAnimationDuration,
                                  PointF childCircleOffset, float dragStartDistance, float drag) {
        height = size.getHeight();
        width = size.getWidth();
        this.bounds = new RectF(bounds);
        cornerRadius = radii;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Matrix matrix = new Matrix();
        RectF imageBounds = new RectF(0, 0, size.getWidth(), size.getHeight());
        // Maps the whole bitmap onto bounds with FILL, stretching each axis on its own, so a 360x1
        // bitmap can fill bounds of 300x40.
        matrix.setRectToRect(imageBounds, bounds, Matrix.ScaleToFit.FILL);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        shaderPaint.setShader(shader);
        this.touchBounds = new RectF();
        // Each side of the touchBounds argument is a margin; the margins are negated and passed to
        // MathUtils.inset with bounds to build the touch area.
        MathUtils.inset(bounds, this.touchBounds, -touchBounds.left, -touchBounds.top, -touchBounds.right, -touchBounds.bottom);

        // Copies, so the setColor calls in subclasses leave the caller's paint alone and let the
        // two shapes differ.
        this.outerPaint = new Paint(outerPaint);
        innerPaint = new Paint(outerPaint);
        shadowVisible = true;
        innerShadowVisible = true;
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);

        minSize = circleMin;
        maxSize = circleMax;
        float[] outerRadii = new float[]{radii, radii, radii, radii, radii, radii, radii, radii};
        outerShape = new RoundRectShape(outerRadii, null, null);
        // The outer shape keeps minSize; the inner shape is resized on every draw from progress.
        outerShape.resize(minSize, minSize);
        innerShape = new RoundRectShape(outerRadii, null, null);
        position = new PointF();
        target = new PointF();
        positionAnimator = ObjectAnimator.ofObject(this, positionProperty, new PointFEvaluator(), position);
        positionAnimator.setDuration(moveAnimationDuration);
        // The 0 is only a placeholder end value; setProgress sets the real one before each start.
        progressAnimator = ObjectAnimator.ofFloat(this, progressProperty, 0);
        progressAnimator.setDuration(growShrinkAnimationDuration);
        offset = childCircleOffset;
        moveThreshold = drag;
        downThreshold = dragStartDistance;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shaderPaint);
        // Moves the origin to the outer shape's top-left corner so the shape is centered on
        // position; the shadow is drawn first so the outer paint covers it.
        canvas.translate(position.x - outerShape.getWidth() / 2, position.y - outerShape.getHeight() / 2);
        if (shadowVisible) {
            outerShape.draw(canvas, shadowPaint);
        }
        outerShape.draw(canvas, outerPaint);

        // At 0.01 or below the inner shape is skipped entirely.
        if (progress > 0.01) {
            float circleSize = MathUtils.lerp(progress, minSize, maxSize);
            // The inner shape slides out by progress times offset, then is centered on the outer
            // shape; with outer width 20 and circleSize 40 the centering shift is -10 on each
            // axis.
            canvas.translate(progress * offset.x, progress * offset.y);
            canvas.translate((outerShape.getWidth() - circleSize) / 2, (outerShape.getHeight() - circleSize) / 2);
            innerShape.resize(circleSize, circleSize);
            if (innerShadowVisible) {
                innerShape.draw(canvas, shadowPaint);
            }
            innerShape.draw(canvas, innerPaint);
        }
        canvas.restore();
    }

    // A down event inside the touch bounds starts dragging the widget, move events drag it and an up event releases it
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        // The hit test uses the raw rounded point against the touch area, before clamping pulls
        // the point into bounds.
        boolean touchInside = touchBounds.contains(Math.round(touchX), Math.round(touchY));
        touchX = MathUtils.clamp(touchX, bounds.left, bounds.right);
        touchY = MathUtils.clamp(touchY, bounds.top, bounds.bottom);
        boolean handled = false;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handled = touchInside;
                if (touchInside) {
                    dragging = true;
                    // On down the color changes at once, while the handle animates to the touch
                    // point and the inner shape animates to full size.
                    updateValue(touchX, touchY);
                    moveTo(touchX, touchY, true);
                    setProgress(1, true);
                    dragThreshold = downThreshold;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Up always ends dragging and shrinks the inner shape, even outside the touch
                // area; only the return value depends on the hit test.
                dragging = false;
                // Shrinks down the smaller widget
                setProgress(0, true);
                handled = touchInside;
                break;

            case MotionEvent.ACTION_MOVE:
                // Example with downThreshold 10 and a down at (100, 100): a move to (105, 100) is
                // 5 away and ignored; a move to (112, 100) is 12 away and accepted.
                double distance = Math.hypot(touchX - lastX, touchY - lastY);
                if (dragging && distance > dragThreshold) {
                    // If the touch has been initiated by the ACTION_DOWN event we track the widget
                    handled = true;
                    updateValue(touchX, touchY);
                    // During a drag the handle follows without animation; moveTo cancels any
                    // animation still running from the down event.
                    moveTo(touchX, touchY, false);
                    setProgress(1, false); // calls progress with 1 which grows the smaller widget
                    dragThreshold = moveThreshold;
                }
        }
        // Ignored moves leave the reference point alone, so small steps add up until one crosses
        // the threshold.
        if (handled) {
            lastX = touchX;
            lastY = touchY;
        }
        return handled;
    }

    /**
     * hsv needs at least three entries: hue, saturation and value. The stored color changes at
     * once; only the handle's movement may be animated.
     */
    public void setHsv(float[] hsv, boolean animate) {
        hue = hsv[0];
        saturation = hsv[1];
        value = hsv[2];
        computePosition(target);
        moveTo(target.x, target.y, animate);
    }

    private void moveTo(float x, float y, boolean animated) {
        positionAnimator.cancel();
        if (animated) {
            // With a single value the animator takes its start from PositionProperty, that is, the
            // current position.
            positionAnimator.setObjectValues(new PointF(x, y));
            positionAnimator.start();
        } else {
            setPosition(new PointF(x, y));
        }
    }

    // Sets the growth of the smaller widget, either animated or at once
    private void setProgress(float progress, boolean animate) {
        progressAnimator.cancel();
        if (animate) {
            // A single value makes the animation start from the current progress, so a shrink that
            // begins mid-growth continues from there.
            progressAnimator.setFloatValues(progress);
            progressAnimator.start();
        } else {
            // Not animated, so listeners added through addUpdateListener are not called.
            this.progress = progress;
        }
    }

    /**
     * One listener goes on both animators, so it runs on every frame of either animation.
     */
    public void addUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        positionAnimator.addUpdateListener(listener);
        progressAnimator.addUpdateListener(listener);
    }

    /**
     * Called by moveTo and, through PositionProperty, on every animated frame; HuePicker and
     * SaturationValuePicker override it to keep their colors in step with the handle.
     */
    protected void setPosition(PointF pos) {
        position.set(pos);
    }

    protected PointF getPosition() {
        return position;
    }

    /**
     * Turns a touch point, already clamped to bounds, into the subclass's color components.
     */
    protected abstract void updateValue(float x, float y);

    /**
     * Inverse of updateValue: writes where the handle belongs for the current hue, saturation and
     * value.
     */
    protected abstract void computePosition(PointF outPosition);
}
