/*
 * Queued from onDown, it lets the crop model pick which edges a drag will move, using the touch
 * point and the navigation model captured on the UI thread.
 */
package garvifen;

class DownRunnable  implements Runnable
{
    final CropGestureListener listener;
    final float x;
    final float y;
    final NavigationModel model;
    DownRunnable(CropGestureListener listener, float x, float y, NavigationModel model)
    {
        this.listener = listener;
        this.x = x;
        this.y= y;
        this.model = model;
    }

    @Override
    public void run() {
        listener.fragment.cropModel.chooseDragEdges(x, y, model);
    }
}
