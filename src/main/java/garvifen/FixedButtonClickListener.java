/*
 * Logs a Fixed click under the fragment's feature name, then calls onFixedClicked, which selects
 * the Fixed button and updates the ratio panel.
 */
package garvifen;

import android.view.View;

class FixedButtonClickListener implements View.OnClickListener
{
    final CropFragment fragment;
    FixedButtonClickListener(CropFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.post(new SimpleClickEvent(fragment.featureName, "Fixed"));
        fragment.onFixedClicked();
    }
}
