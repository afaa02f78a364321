/*
 * Builds the crop model on the background thread from the session's content texture and the
 * current frame's navigation model.
 */
package garvifen;

import android.content.res.Resources;

import com.dravelin.garvifen.gpu.Texture;

class InitCropModelRunnable  implements Runnable
{
    final CropFragment fragment;
    InitCropModelRunnable(CropFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Texture source = fragment.getSession().getContentTexture();
        NavigationModel navigationModel = fragment.getLtView().getCurrentFrameNavigationModel();
        Resources resources = fragment.getResources();
        fragment.cropModel = new CropModel(source, navigationModel, resources);
        // When a saved rectangle was restored, it is applied first and refreshCrop then queues the
        // restored cropRatio on top; without one, no refresh is queued here.
        if(fragment.cropRect != null) {
            //re-init crop with the crop rectangle restored from the saved state
            fragment.cropModel.setCropRect(fragment.cropRect);
            fragment.refreshCrop();
        }
    }
}
