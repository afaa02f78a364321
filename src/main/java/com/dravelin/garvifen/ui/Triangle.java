/*
 * Draws a white triangle spanning the whole view, with its apex at the top centre for UP and at
 * the bottom centre otherwise. setDirection redraws it.
 */
package com.dravelin.garvifen.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import garvifen.Direction;

/**
 * Filled triangle filling the view, pointing up or down (the balloon tip's pointer).
 */
public class Triangle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * The view points down until setDirection is called.
     */
    private Direction direction = Direction.DOWN;

    {
        paint.setColor(Color.WHITE);
    }

    public Triangle(Context context) {
        super(context);
    }

    public Triangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The path is a reused field, so it is cleared before each rebuild; otherwise old
        // triangles would pile up in it.
        path.reset();
        if (direction == Direction.UP) {
            path.moveTo(0, h);
            path.lineTo(w / 2, 0);
            path.lineTo(w, h);
        } else {
            // Any direction other than UP, null included, takes this branch.
            path.moveTo(0, 0);
            path.lineTo(w / 2, h);
            path.lineTo(w, 0);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
