/*
 * Frees the fragment's renderer on the background runner, and does nothing if no renderer was
 * created.
 */
package garvifen;

class ReleaseRendererRunnable implements Runnable {
    final FramesFragment fragment;

    ReleaseRendererRunnable(FramesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.renderer != null) {
            fragment.renderer.release();
        }
    }
}
