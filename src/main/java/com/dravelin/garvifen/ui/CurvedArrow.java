package com.dravelin.garvifen.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hint arrow on the start screen: a curve from the bottom of the view up to its top end corner
 * (top right, or top left in right-to-left layouts), where an arrow head points up.
 */
public class CurvedArrow extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CurvedArrow(Context context) {
        this(context, null);
    }

    public CurvedArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        float w = getWidth();
        float h = getHeight();
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        // Both ends are inset by the stroke width so the round caps are not cut off at the view
        // edges.
        float startX = rtl ? w - stroke : stroke;
        float endX = rtl ? stroke : w - stroke;
        float head = Math.min(w, h) / 6;
        path.reset();
        path.moveTo(startX, h - stroke);
        // With the control point at the bottom end corner, the curve leaves horizontally and
        // arrives vertically.
        path.quadTo(endX, h - stroke, endX, stroke);
        // Starts a separate subpath so the head is not joined to the end of the curve.
        path.moveTo(endX - head, stroke + head);
        path.lineTo(endX, stroke);
        path.lineTo(endX + head, stroke + head);
        canvas.drawPath(path, paint);
    }
}
