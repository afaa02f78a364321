package garvifen;

/**
 * Posted with a delay to auto-hide the preview; cancelled through removeCallbacks.
 */
class HidePreviewRunnable implements Runnable {
    final BrushController owner;

    HidePreviewRunnable(BrushController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hidePreview();
    }
}
