/*
 * Logs a patch button click, then lets the fragment's onPatchClick toggle between placing and
 * editing a patch.
 */
package garvifen;

import android.view.View;

class PatchClickListener implements View.OnClickListener {

    final PatchFragment patchFragment;

    PatchClickListener(PatchFragment patchFragment) {
        this.patchFragment = patchFragment;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new SimpleClickEvent(patchFragment.featureName, "Patch"));
        patchFragment.onPatchClick(v);
    }
}
