/*
 * Posted by CropRatioLayoutChangeListener, it applies a precomputed SpacingResult to the
 * fragment's ratio button container on the UI thread.
 */
package garvifen;

class ApplyLayoutRunnable implements Runnable
{
    final CropRatioLayoutChangeListener listener;
    final SpacingResult config;
    ApplyLayoutRunnable(CropRatioLayoutChangeListener listener, SpacingResult config)
    {
        this.listener = listener;
        this.config = config;
    }

    @Override
    public void run() {
        SpacingCalculator.applySpacing(listener.fragment.ratioContainer, config);
    }
}
