package garvifen;

import android.view.ViewTreeObserver;

import com.dravelin.garvifen.features.common.HelpFragment;

/**
 * Spaces the toolbar content once, then registers the background pre draw listener.
 */
public class HelpPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final HelpFragment fragment;

    public HelpPreDrawListener(final HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the spacing runs only once, even though it changes the toolbar's
        // layout.
        PreDrawListeners.removePreDrawListener(HelpFragment.getToolbarContent(this.fragment), this);

        final SpacingCalculator spacingCalculator = new SpacingCalculator();
        // Spacing uses the background container's width, with the fragment's minimum and maximum
        // button space.
        final SpacingResult spacingResult = spacingCalculator.collectChildrenWidths(HelpFragment.getToolbarContent(this.fragment))
                .setContainerWidth(HelpFragment.getBackgroundContainer(this.fragment).getWidth())
                .setMinSpace(this.fragment.minButtonSpace)
                .setMaxSpace(this.fragment.maxButtonSpace)
                .calculate();
        SpacingCalculator.applySpacing(HelpFragment.getToolbarContent(this.fragment), spacingResult);

        // The background listener is added only after spacing, so it runs on a later pre-draw.
        PreDrawListeners.addPreDrawListener(this.fragment.getView(), HelpFragment.getBackgroundPreDrawListener(this.fragment));
        // Returning false cancels this draw pass, so the frame is redrawn with the new spacing.
        return false;
    }
}
