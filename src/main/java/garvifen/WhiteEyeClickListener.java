/*
 * Toggles the white-eye button: if it is already selected, the tap switches to TapToWhiteEye,
 * otherwise to WhiteEye, and setFeatureMode updates the button selection to match.
 */
package garvifen;

import android.view.View;

final class WhiteEyeClickListener implements View.OnClickListener {
    final RedEyeFragment fragment;

    WhiteEyeClickListener(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new SimpleClickEvent(fragment.featureName, "WhiteEye"));
        fragment.setFeatureMode(v.isSelected() ? PatchMode.TapToWhiteEye : PatchMode.WhiteEye);
    }
}
