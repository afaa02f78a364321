/*
 * Logs a Flip click under the fragment's feature name, then flips the next-frame navigation model
 * through the fragment's flip method.
 */
package garvifen;

import android.view.View;

class FlipButtonClickListener implements View.OnClickListener
{
    final CropFragment fragment;
    FlipButtonClickListener(CropFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.post(new SimpleClickEvent(fragment.featureName, "Flip"));
        fragment.flip();
    }
}
