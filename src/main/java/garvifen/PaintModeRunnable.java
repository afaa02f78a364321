/*
 * Background step that puts the stroke picked on a brush click into PAINT mode.
 */
package garvifen;

class PaintModeRunnable implements Runnable {
    final BaseBrushFragment owner;
    final Stroke stroke;

    PaintModeRunnable(BaseBrushFragment owner, Stroke stroke) {
        this.owner = owner;
        this.stroke = stroke;
    }

    @Override
    public void run() {
        stroke.setMode(StrokeMode.PAINT);
    }
}
