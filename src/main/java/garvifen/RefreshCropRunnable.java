/*
 * Pushes the fragment's current cropRatio into the crop model on the background thread and
 * requests a redraw.
 */
package garvifen;

class RefreshCropRunnable implements Runnable
{
    final CropFragment fragment;
    RefreshCropRunnable(CropFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.cropModel.setAspectRatio(fragment.cropRatio);
        fragment.getLtView().requestRender();
    }
}
