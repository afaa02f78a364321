/*
 * Draws a centred row of count equal dots: the dot at index selection is opaque white and the rest
 * are translucent white. Each setter stores its value and invalidates, so onDraw always uses the
 * latest pair.
 */
package com.dravelin.garvifen.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page, with the selected page's dot drawn solid.
 */
public class SliderIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;

    public SliderIndicator(Context context) {
        super(context);
    }

    public SliderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A count of zero or less draws nothing, which also keeps the radius division below from
        // dividing by zero.
        if (count <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each dot gets a cell three radii wide, centred in the view.
        float radius = Math.min(height / 2f, width / (3f * count));
        float cell = 3 * radius;
        float x = getPaddingLeft() + (width - cell * count) / 2 + cell / 2;
        float y = getPaddingTop() + height / 2f;
        for (int i = 0; i < count; i++) {
            // Alpha 102 is 40% opacity. A selection outside 0 to count-1 leaves every dot dim.
            paint.setColor(i == selection ? Color.WHITE : Color.argb(102, 255, 255, 255));
            canvas.drawCircle(x + i * cell, y, radius, paint);
        }
    }
}
