/*
 * Background step run on a secondary brush click; it sets the stroke to PAINT mode, as the primary
 * brush step does.
 */
package garvifen;

class SecondaryPaintModeRunnable implements Runnable {
    final BaseBrushFragment owner;
    final Stroke stroke;

    SecondaryPaintModeRunnable(BaseBrushFragment owner, Stroke stroke) {
        this.owner = owner;
        this.stroke = stroke;
    }

    @Override
    public void run() {
        stroke.setMode(StrokeMode.PAINT);
    }
}
