/*
 * Logs a flip click under the fragment's feature name, then lets onFlipClick toggle source
 * visibility.
 */
package garvifen;

import android.view.View;

class FlipClickListener implements View.OnClickListener {

    final PatchFragment patchFragment;

    FlipClickListener(PatchFragment patchFragment) {
        this.patchFragment = patchFragment;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new SimpleClickEvent(patchFragment.featureName, "Flip"));
        patchFragment.onFlipClick(v);
    }
}
