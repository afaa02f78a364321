package com.dravelin.garvifen.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the brush as a filled circle of its radius and alpha, centred in the view, with a thin
 * outline so a faint brush stays visible.
 */
public class BrushPreview extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float brushRadius;
    private float brushAlpha = 1;

    public BrushPreview(Context context) {
        this(context, null);
    }

    public BrushPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The outline is 1dp wide, whatever the screen density.
        outlinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * @param alpha 0 to 1; values outside are held at the ends
     */
    public void setBrushAlpha(float alpha) {
        // The setters do not call invalidate, so the new values show at the next draw.
        brushAlpha = Math.max(0, Math.min(1, alpha));
    }

    public float getBrushAlpha() {
        return brushAlpha;
    }

    /**
     * @param radius in pixels
     */
    public void setBrushRadius(float radius) {
        // A negative radius becomes 0, which leaves only the outline, drawn as a point.
        brushRadius = Math.max(0, radius);
    }

    public float getBrushRadius() {
        return brushRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: alpha 0.5 gives round(127.5) = 128. The outline keeps full opacity, so even
        // alpha 0 leaves a visible ring.
        fillPaint.setAlpha(Math.round(brushAlpha * 255));
        canvas.drawCircle(cx, cy, brushRadius, fillPaint);
        canvas.drawCircle(cx, cy, brushRadius, outlinePaint);
    }
}
