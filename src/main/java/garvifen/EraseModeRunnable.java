/*
 * Background step that puts the stroke picked on an erase click into ERASE mode.
 */
package garvifen;

class EraseModeRunnable implements Runnable {
    final BaseBrushFragment owner;
    final Stroke stroke;

    EraseModeRunnable(BaseBrushFragment owner, Stroke stroke) {
        this.owner = owner;
        this.stroke = stroke;
    }

    @Override
    public void run() {
        stroke.setMode(StrokeMode.ERASE);
    }
}
