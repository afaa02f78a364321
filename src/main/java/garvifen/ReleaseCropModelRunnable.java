/*
 * Releases the crop model on the background thread; the null check covers a fragment whose model
 * was never created.
 */
package garvifen;

class ReleaseCropModelRunnable implements Runnable
{
    final CropFragment fragment;
    ReleaseCropModelRunnable(CropFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.cropModel != null) {
            fragment.cropModel.release();
        }
    }
}
