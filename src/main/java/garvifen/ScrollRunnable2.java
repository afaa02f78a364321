package garvifen;

/**
 * Applies a precomputed spacing result to the list on the UI thread.
 */
class ScrollRunnable2 implements Runnable {
    final ListLayoutChangeListener outer;
    final SpacingResult spec;

    ScrollRunnable2(ListLayoutChangeListener outer, SpacingResult spec) {
        this.outer = outer;
        this.spec = spec;
    }

    @Override
    public void run() {
        SpacingCalculator.applySpacing(outer.horizontalList, spec);
    }
}
