/*
 * Recomputes the spacing of the ratio buttons when the container's horizontal bounds change and
 * posts the result for ApplyLayoutRunnable to apply.
 */
package garvifen;

import android.content.res.Resources;
import android.view.View;

class CropRatioLayoutChangeListener implements View.OnLayoutChangeListener
{
    final CropFragment fragment;
    final Resources resources;
    CropRatioLayoutChangeListener(CropFragment fragment, Resources resources)
    {
        this.fragment = fragment;
        this.resources = resources;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //we care only about horisontal changes
        if(right != oldRight || left != oldLeft) {
            // Child widths are measured against the panel's width, not the container's, and min
            // and max spacing are read from the same dimension resource.
            SpacingResult layoutResult = new SpacingCalculator()
                    .collectChildrenWidths(fragment.ratioContainer)
                    .setContainerWidth(fragment.ratioPanel.getWidth())
                    .setMinSpace(resources.getDimensionPixelOffset(2131165341))
                    .setMaxSpace(resources.getDimensionPixelOffset(2131165341))
                    .setFullEdge(true)
                    .calculate();
            // Posted to the container instead of applied here, so the spacing change runs after
            // this layout callback has returned.
            fragment.ratioContainer.post(new ApplyLayoutRunnable(CropRatioLayoutChangeListener.this, layoutResult));
        }
    }
}
