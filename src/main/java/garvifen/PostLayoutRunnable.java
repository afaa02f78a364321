/*
 * Applies a spacing result computed by PaletteLayoutChangeListener to that listener's palette
 * container; it runs through View.post so it lands after the layout pass that produced it.
 */
package garvifen;

final class PostLayoutRunnable implements Runnable {
    final PaletteLayoutChangeListener listener;
    final SpacingResult spacing;

    PostLayoutRunnable(PaletteLayoutChangeListener listener, SpacingResult spacing) {
        this.listener = listener;
        this.spacing = spacing;
    }

    @Override
    public void run() {
        SpacingCalculator.applySpacing(listener.layout, spacing);
    }
}
