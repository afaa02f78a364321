/*
 * Handles taps on the three preset buttons. It logs the tap and sets the fragment's selected
 * preset. Tapping a button that is already selected clears the selection; any other tap selects
 * the view. Either way, shadows and the options panel are then refreshed.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.view.View;

class FrameTypeClickListener implements View.OnClickListener {
    final FramesFragment fragment;

    FrameTypeClickListener(FramesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An id outside the three cases leaves selectedFrameType as it was before the toggle
        // below.
        switch (v.getId()) {
            case R.id.btnClassic:
                Logger.post(new SimpleClickEvent(fragment.featureName, "Classic"));
                fragment.selectedFrameType = Preset.Classic;
                break;

            case R.id.btnArtistic:
                Logger.post(new SimpleClickEvent(fragment.featureName, "Artistic"));
                fragment.selectedFrameType = Preset.Artistic;
                break;

            case R.id.btnCompare:
                Logger.post(new SimpleClickEvent(fragment.featureName, "Compare"));
                fragment.selectedFrameType = Preset.Compare;
                break;
        }

        // The switch has already set the preset, so a second tap on a selected button overrides it
        // back to null.
        if (v.isSelected()) {
            fragment.selectedFrameType = null;
            v.setSelected(false);
        } else {
            fragment.selectView(v);
        }

        fragment.refreshSelection();
    }
}
