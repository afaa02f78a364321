/*
 * Logs an apply click tagged with the feature name, then hands the click to the fragment's
 * onApplyClick.
 */
package garvifen;

import android.view.View;

class PatchApplyClickListener implements View.OnClickListener {

    final PatchFragment patchFragment;

    PatchApplyClickListener(PatchFragment patchFragment) {
        this.patchFragment = patchFragment;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new ClickEvent(patchFragment.featureName + " Apply"));
        patchFragment.onApplyClick(v);
    }
}
