package garvifen;

class ApplyLayoutRunnable implements Runnable
{
    final LayoutChangeListener listener;
    final SpacingResult config;
    ApplyLayoutRunnable(LayoutChangeListener listener, SpacingResult config)
    {
        this.listener = listener;
        this.config = config;
    }

    @Override
    public void run() {
        // Applies the spacing that was computed when the layout changed.
        SpacingCalculator.applySpacing(listener.fragment.ratioContainer, config);
    }
}
