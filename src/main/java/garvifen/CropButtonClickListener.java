/*
 * Logs a Crop click under the fragment's feature name, then returns the fragment to unlocked
 * cropping through onCropSelected.
 */
package garvifen;

import android.view.View;

class CropButtonClickListener implements View.OnClickListener
{
    final CropFragment fragment;
    CropButtonClickListener(CropFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.post(new SimpleClickEvent(fragment.featureName, "Crop"));
        fragment.onCropSelected();
    }
}
