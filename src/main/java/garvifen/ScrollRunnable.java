/*
 * Moves the crop by one scroll step on the background thread and requests a redraw.
 */
package garvifen;

class ScrollRunnable implements Runnable
{
    final CropGestureListener listener;
    final float dx;
    final float dy;
    final NavigationModel model;
    ScrollRunnable(CropGestureListener listener, float dx, float dy, NavigationModel model)
    {
        this.listener = listener;
        this.dx = dx;
        this.dy = dy;
        this.model = model;
    }
    @Override
    public void run() {
        // The distances are negated before dragCrop, so a reported distanceX of 5 arrives as -5.
        listener.fragment.cropModel.dragCrop(-dx, -dy, model);
        listener.fragment.getLtView().requestRender();
    }
}
