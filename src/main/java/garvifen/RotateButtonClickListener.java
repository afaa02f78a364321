/*
 * Logs a Rotate click under the fragment's feature name, then rotates the next-frame view through
 * onRotateClicked.
 */
package garvifen;

import android.view.View;

class RotateButtonClickListener implements View.OnClickListener
{
    final CropFragment fragment;
    RotateButtonClickListener(CropFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.post(new SimpleClickEvent(fragment.featureName, "Rotate"));
        fragment.onRotateClicked();
    }
}
