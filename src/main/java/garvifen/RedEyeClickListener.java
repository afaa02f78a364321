/*
 * Toggles the red-eye button: if it is already selected, the tap switches to TapToRedEye,
 * otherwise to RedEye, and setFeatureMode then updates the button selection to match.
 */
package garvifen;

import android.view.View;

final class RedEyeClickListener implements View.OnClickListener {
    final RedEyeFragment fragment;

    RedEyeClickListener(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new SimpleClickEvent(fragment.featureName, "RedEye"));
        fragment.setFeatureMode(v.isSelected() ? PatchMode.TapToRedEye : PatchMode.RedEye);
    }
}
