/*
 * Handed to pushUndoState on apply. When run, it clears the patch target flag, hides the source
 * circle and switches to TouchToPatch mode.
 */
package garvifen;

class ResetPatchRunnable implements Runnable {

    final PatchFragment patchFragment;

    ResetPatchRunnable(PatchFragment patchFragment) {
        this.patchFragment = patchFragment;
    }

    @Override
    public void run() {
        patchFragment.havePatchTarget = false;
        patchFragment.patchState.setSourceVisible(false);
        patchFragment.setFeatureMode(FeatureMode.TouchToPatch);
    }
}
