/*
 * Logs a help click with the feature name, then delegates to the fragment's onHelpClicked.
 */
package garvifen;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final BaseFeatureFragment fragment;

    HelpClickListener(BaseFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new SimpleClickEvent(fragment.featureName, "Help"));
        fragment.onHelpClicked(v);
    }
}
