/*
 * Handles taps on ratio buttons; the logged ratio is computed before selectRatioButton toggles
 * invertRatio, so with the flag clear a repeat tap on the 1.5 button logs 1.5 while 0.667 is
 * applied.
 */
package garvifen;

import android.view.View;
import android.widget.Button;

class RatioClickListener implements View.OnClickListener
{
    final CropFragment fragment;
    RatioClickListener(CropFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.post(new DetailedClickEvent(fragment.featureName, "Fixed", String.valueOf(fragment.ratioForId(view.getId()))));
        fragment.selectRatioButton((Button) view);
    }
}
