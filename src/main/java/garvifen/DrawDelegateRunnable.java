/*
 * Installs the fragment as the GL view's draw delegate; its first run after each resume also
 * refreshes any open help screen and calls markSessionReady.
 */
package garvifen;

class DrawDelegateRunnable implements Runnable {
    final BaseFeatureFragment fragment;

    DrawDelegateRunnable(BaseFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.drawDelegateSet) {
            // Refresh help if it's currently open
            fragment.refreshHelpBackground();
            fragment.markSessionReady();
        }
        fragment.drawDelegateSet = true;
        fragment.getLtView().setDrawDelegate(fragment);
    }
}
