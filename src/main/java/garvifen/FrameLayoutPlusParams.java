/*
 * Carries per-child layout settings for a FrameLayoutPlus: an anchor pair, a fixed flag and four
 * margins, on top of the standard FrameLayout width and height. The values are either read once
 * from XML attributes in the first constructor or left at their defaults by the size-only
 * constructor, and nothing in the class changes them afterwards. Code reads them through the
 * static getters, which take the params object as an argument.
 */
package garvifen;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.ui.FrameLayoutPlus;

/**
 * Parameters used by FrameLayoutPlus.
 */
public class FrameLayoutPlusParams extends FrameLayout.LayoutParams {
    /**
     * The owning layout, set once in each constructor.
     */
    final FrameLayoutPlus parent;

    private int anchorX;
    private int anchorY;
    private boolean fixed;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    public static int getAnchorX(final FrameLayoutPlusParams params) {
        return params.anchorX;
    }

    public static int getAnchorY(final FrameLayoutPlusParams params) {
        return params.anchorY;
    }

    public static int getMarginRight(final FrameLayoutPlusParams params) {
        return params.marginRight;
    }

    public static int getMarginLeft(final FrameLayoutPlusParams params) {
        return params.marginLeft;
    }

    public static int getMarginBottom(final FrameLayoutPlusParams params) {
        return params.marginBottom;
    }

    public static int getMarginTop(final FrameLayoutPlusParams params) {
        return params.marginTop;
    }

    public static boolean isFixed(final FrameLayoutPlusParams params) {
        return params.fixed;
    }

    public FrameLayoutPlusParams(final FrameLayoutPlus parent, final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.parent = parent;

        // Each field is read by its position in the FrameLayoutPlus_Layout styleable and falls
        // back to 0 or false when the attribute is absent; margins become whole pixel offsets with
        // any fraction truncated. recycle returns the array to the system, so it must come after
        // the last read.
        TypedArray arr = context.obtainStyledAttributes(attributeSet, R.styleable.FrameLayoutPlus_Layout);
        anchorX = arr.getInt(2, 0);
        anchorY = arr.getInt(1, 0);
        fixed = arr.getBoolean(5, false);
        marginLeft = arr.getDimensionPixelOffset(3, 0);
        marginTop = arr.getDimensionPixelOffset(6, 0);
        marginRight = arr.getDimensionPixelOffset(4, 0);
        marginBottom = arr.getDimensionPixelOffset(0, 0);
        arr.recycle();
    }

    /**
     * width and height go to FrameLayout.LayoutParams; anchors and margins stay 0, and
     * fixed stays false.
     */
    public FrameLayoutPlusParams(final FrameLayoutPlus parent, final int width, final int height) {
        super(width, height);
        this.parent = parent;
    }
}
