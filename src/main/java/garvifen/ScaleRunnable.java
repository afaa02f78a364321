/*
 * Applies one incremental pinch factor to the crop model on the background thread, then requests a
 * redraw.
 */
package garvifen;

class ScaleRunnable implements Runnable {
    final CropGestureListener listener;
    final float scaleFactor;
    ScaleRunnable(CropGestureListener listener, float factor)
    {
        this.listener = listener;
        scaleFactor = factor;
    }

    @Override
    public void run() {
        listener.fragment.cropModel.zoomCrop(scaleFactor);
        listener.fragment.getLtView().requestRender();
    }
}
