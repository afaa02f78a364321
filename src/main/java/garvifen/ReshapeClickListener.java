/*
 * Handles the reshape button: logs the click, marks the button selected and enters reshape mode
 * with the preset for the layout.
 */
package garvifen;

import android.view.View;

class ReshapeClickListener implements View.OnClickListener {
    final ReshapeFragment fragment;

    ReshapeClickListener(ReshapeFragment reshapeFragment) {
        fragment = reshapeFragment;
    }

    public void onClick(View view) {
        Logger.post(new SimpleClickEvent(this.fragment.featureName, "Reshape"));
        this.fragment.selectView(view);
        this.fragment.selectReshapeMode();
    }
}
