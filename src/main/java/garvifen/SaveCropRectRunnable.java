/*
 * Writes the crop model's rectangle into the saved-state bundle under cropRect; with no model yet
 * nothing is written, and the restore then sees null.
 */
package garvifen;

import android.os.Bundle;

class SaveCropRectRunnable implements Runnable
{
    final CropFragment fragment;
    final Bundle outState;
    SaveCropRectRunnable(CropFragment fragment, Bundle outState)
    {
        this.fragment = fragment;
        this.outState = outState;
    }

    @Override
    public void run() {
        if(fragment.cropModel != null) {
            outState.putParcelable("cropRect", fragment.cropModel.getCropRect());
        }
    }
}
