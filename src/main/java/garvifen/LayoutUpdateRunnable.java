package garvifen;

/**
 * Runs the spacing calculation and applies the result to the owner's layout.
 */
class LayoutUpdateRunnable implements Runnable {
    final LayoutChangeListener2 owner;
    final SpacingCalculator builder;

    LayoutUpdateRunnable(LayoutChangeListener2 owner, SpacingCalculator builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void run() {
        // The calculation runs here, when the post executes, not when the listener fires.
        SpacingCalculator.applySpacing(this.owner.layout, this.builder.calculate());
    }
}
