/*
 * Re-spaces a preset's frame buttons when the list's horizontal bounds change. It measures the
 * children, fits them into the enclosing layout's width with gaps between the min and max
 * dimension values, and posts the result to be applied later.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class ListLayoutChangeListener implements View.OnLayoutChangeListener {
    final FramesFragment fragment;
    final LinearLayout horizontalList;
    final ViewGroup layout;
    final Resources res;

    ListLayoutChangeListener(FramesFragment fragment, LinearLayout horizontalList, ViewGroup layout, Resources res) {
        this.fragment = fragment;
        this.horizontalList = horizontalList;
        this.layout = layout;
        this.res = res;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A change only in top or bottom keeps the existing spacing.
        if (right == oldRight && left == oldLeft) {
            return;
        }

        SpacingCalculator calculator = new SpacingCalculator();
        // Width of the enclosing preset layout, not of the list being laid out.
        int containerWidth = layout.getWidth();
        int minSpace = res.getDimensionPixelOffset(R.dimen.frame_button_space_min);
        int maxSpace = res.getDimensionPixelOffset(R.dimen.frame_button_space_max);
        SpacingResult spacing = calculator.collectChildrenWidths(horizontalList)
                .setContainerWidth(containerWidth)
                .setMinSpace(minSpace)
                .setMaxSpace(maxSpace)
                .setFullEdge(true)
                .calculate();
        // Posted instead of applied inline, so children are not changed while the current layout
        // pass is still running.
        horizontalList.post(new ApplySpacingRunnable(this, spacing));
    }
}
