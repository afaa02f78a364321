/*
 * Re-spaces the palette swatches whenever the palette container's horizontal bounds change. It
 * feeds the children's widths, the palette view's width and the min and max spacing dimensions
 * into a SpacingCalculator. It then posts a PostLayoutRunnable that applies the result after the
 * current layout pass.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

final class PaletteLayoutChangeListener implements View.OnLayoutChangeListener {
    final RedEyeFragment fragment;
    final LinearLayout layout;
    final Resources resources;

    PaletteLayoutChangeListener(RedEyeFragment fragment, LinearLayout layout, Resources resources) {
        this.fragment = fragment;
        this.layout = layout;
        this.resources = resources;
    }

    @Override
    public void onLayoutChange(
        View v,
        int left, int top, int right, int bottom,
        int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // A change in top or bottom alone, or a relayout with the same left and right, returns
        // here without recomputing.
        if (right == oldRight && left == oldLeft) {
            return;
        }

        SpacingCalculator sc = new SpacingCalculator();
        sc.collectChildrenWidths(layout)
            .setContainerWidth(fragment.paletteView.getWidth())
            .setMinSpace(resources.getDimensionPixelOffset(R.dimen.palette_colors_space_min))
            .setMaxSpace(resources.getDimensionPixelOffset(R.dimen.palette_colors_space_max))
            .setFullEdge(true);

        SpacingResult spaceResult = sc.calculate();
        // Changing the spacing inside the layout callback would alter layout mid-pass, so it is
        // posted to run afterwards on the layout's queue.
        layout.post(new PostLayoutRunnable(this, spaceResult));
    }
}
