/*
 * Handles the refine button: logs the click, marks the button selected and switches the fragment
 * to the refine preset.
 */
package garvifen;

import android.view.View;

class RefineClickListener implements View.OnClickListener {
    final ReshapeFragment fragment;

    RefineClickListener(ReshapeFragment reshapeFragment) {
        fragment = reshapeFragment;
    }

    public void onClick(View view) {
        Logger.post(new SimpleClickEvent(this.fragment.featureName, "Refine"));
        this.fragment.selectView(view);
        this.fragment.selectRefineMode();
    }
}
