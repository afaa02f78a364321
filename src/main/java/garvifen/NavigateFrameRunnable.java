/*
 * Queued after a rotation, it copies the scale of the given navigation model into the crop model
 * and requests a redraw.
 */
package garvifen;

class NavigateFrameRunnable implements Runnable
{
    final CropFragment fragment;
    final NavigationModel model;
    NavigateFrameRunnable(CropFragment fragment, NavigationModel model)
    {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void run() {
        fragment.cropModel.setScale(model.getScale());
        fragment.getLtView().requestRender();
    }
}
