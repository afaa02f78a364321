/*
 * Recomputes the horizontal gaps between the children of a panel row whenever its left or right
 * edge moves, and posts the result to run on the layout.
 */
package garvifen;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

class EffectPanelLayoutChangeListener implements View.OnLayoutChangeListener {
    final FiltersFeature controller;
    final LinearLayout layout;
    final EffectType mode;
    final Resources resources;
    final View view;

    EffectPanelLayoutChangeListener(FiltersFeature controller, LinearLayout layout, View view, EffectType mode, Resources resources) {
        this.controller = controller;
        this.layout = layout;
        this.view = view;
        this.mode = mode;
        this.resources = resources;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A change to only the top or bottom edge is ignored, because the spacing depends only on
        // width.
        if (right != oldRight || left != oldLeft) {
            SpacingCalculator calculator = new SpacingCalculator().collectChildrenWidths(this.layout).setContainerWidth(this.view.getWidth()).setFullEdge(this.mode != EffectType.WIPE);
            if (this.mode != EffectType.WIPE) {
                // Non-WIPE panels take their minimum and maximum gap from two dimension resources.
                calculator.setMinSpace(this.resources.getDimensionPixelOffset(2131165543)).setMaxSpace(this.resources.getDimensionPixelOffset(2131165542));
            } else {
                LinearLayout content = (LinearLayout) this.controller.getContentView();
                // The WIPE panel uses the first content child's left plus right margin as both
                // bounds, which fixes the gap. For example, margins of 8 and 8 give min = max =
                // 16. With no content view or no children, nothing is posted.
                if (content != null && content.getChildCount() != 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
                    int margins = params.leftMargin + params.rightMargin;
                    calculator.setMinSpace(margins).setMaxSpace(margins);
                } else {
                    return;
                }
            }
            // Posting defers the update until the current layout pass is done.
            this.layout.post(new LayoutUpdateRunnable(this, calculator));
        }
    }
}
