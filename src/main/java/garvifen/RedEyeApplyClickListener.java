/*
 * Handles the apply button: logs a click event named after the feature with an Apply suffix, then
 * calls RedEyeFragment.apply to commit the edit.
 */
package garvifen;

import android.view.View;

final class RedEyeApplyClickListener implements View.OnClickListener {
    final RedEyeFragment fragment;

    RedEyeApplyClickListener(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new ClickEvent(fragment.featureName + " Apply"));
        fragment.apply();
    }
}
