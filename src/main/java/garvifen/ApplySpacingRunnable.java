/*
 * Holds a spacing result computed during a layout change and, when run, applies it to that
 * listener's horizontal list.
 */
package garvifen;

class ApplySpacingRunnable implements Runnable {
    final ListLayoutChangeListener outer;
    final SpacingResult spec;

    ApplySpacingRunnable(ListLayoutChangeListener outer, SpacingResult spec) {
        this.outer = outer;
        this.spec = spec;
    }

    @Override
    public void run() {
        SpacingCalculator.applySpacing(outer.horizontalList, spec);
    }
}
