/*
 * Runs onUpdate only while an update is pending, then clears the flag, so repeated posts do
 * nothing.
 */
package garvifen;

class UpdateRunnable implements Runnable {
    final BaseFeatureFragment fragment;

    UpdateRunnable(BaseFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pendingUpdate) {
            fragment.onUpdate();
            fragment.pendingUpdate = false;
        }
    }
}
