/*
 * Queues a background step that sets the phone layout's stroke color to the coarse smoothing
 * parameters.
 */
package garvifen;

class ApplyCoarseSmoothRunnable implements Runnable {
    final SmoothFragment fragment;
    final Stroke target;

    ApplyCoarseSmoothRunnable(SmoothFragment smoothFragment, Stroke stroke) {
        fragment = smoothFragment;
        target = stroke;
    }

    public void run() {
        target.setColor(SmoothFragment.COARSE_SMOOTH_PARAMS);
    }
}
