/*
 * Overrides the layout-param factories and the params check so every child carries
 * FrameLayoutPlusParams. After FrameLayout's own layout, each visible fixed child is moved to its
 * anchor position.
 */
package com.dravelin.garvifen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import garvifen.FrameLayoutPlusParams;

/**
 * FrameLayout whose children may be pinned by anchor: a child with the fixed flag is placed at
 * anchorX and anchorY, percentages (0 left or top, 50 centre, 100 right or bottom) of the room left
 * inside its margins. Other children keep the plain FrameLayout placement.
 */
public class FrameLayoutPlus extends FrameLayout {

    public FrameLayoutPlus(Context context) {
        super(context);
    }

    public FrameLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FrameLayoutPlusParams(this, getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayoutPlusParams(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new FrameLayoutPlusParams(this, p.width, p.height);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // A false result makes the framework convert a child's params through
        // generateLayoutParams, so the cast in onLayout always finds FrameLayoutPlusParams.
        return p instanceof FrameLayoutPlusParams;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places every child first; fixed children are then moved, and the others keep
        // that placement.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            FrameLayoutPlusParams params = (FrameLayoutPlusParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || !FrameLayoutPlusParams.isFixed(params)) {
                continue;
            }
            int marginLeft = FrameLayoutPlusParams.getMarginLeft(params);
            int marginTop = FrameLayoutPlusParams.getMarginTop(params);
            // The room goes negative when the child is wider than the space inside its margins,
            // and larger anchors then shift it further left.
            int roomX = width - marginLeft - FrameLayoutPlusParams.getMarginRight(params) - child.getMeasuredWidth();
            int roomY = height - marginTop - FrameLayoutPlusParams.getMarginBottom(params) - child.getMeasuredHeight();
            // Integer maths truncates. With width 400, margins 10 and 10 and a child 80 wide,
            // roomX is 300; anchorX 50 gives x = 10 + 150 = 160.
            int x = marginLeft + roomX * FrameLayoutPlusParams.getAnchorX(params) / 100;
            int y = marginTop + roomY * FrameLayoutPlusParams.getAnchorY(params) / 100;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
