/*
 * Posted with a delay on the preview so that the brush preview hides itself.
 */
package garvifen;

class HidePreviewRunnable implements Runnable {
    final BrushPreviewController owner;

    HidePreviewRunnable(BrushPreviewController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hidePreview();
    }
}
