/*
 * Forwards compare-button toggles to the fragment, logging press or release with the feature name,
 * then setting comparing to match the button.
 */
package garvifen;

import com.dravelin.garvifen.ui.ImageButtonPlus;

class ComparePressListener implements OnImageButtonToggleListener {
    final BaseFeatureFragment fragment;

    ComparePressListener(BaseFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonToggled(ImageButtonPlus sender, boolean enabled) {
        Logger.post(new ClickEvent("Compare", enabled ? "pressed" : "released", fragment.featureName));
        fragment.setComparing(enabled);
    }
}
