/*
 * Applies spacing to the owning listener's layout; calculate runs when this runs, not when it is
 * posted.
 */
package garvifen;

class LayoutUpdateRunnable implements Runnable {
    final EffectPanelLayoutChangeListener owner;
    final SpacingCalculator builder;

    LayoutUpdateRunnable(EffectPanelLayoutChangeListener owner, SpacingCalculator builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void run() {
        SpacingCalculator.applySpacing(this.owner.layout, this.builder.calculate());
    }
}
