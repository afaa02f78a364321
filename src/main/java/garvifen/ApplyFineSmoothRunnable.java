/*
 * Queues a background step that sets the phone layout's stroke color to the fine smoothing
 * parameters.
 */
package garvifen;

class ApplyFineSmoothRunnable implements Runnable {
    final SmoothFragment fragment;
    final Stroke target;

    ApplyFineSmoothRunnable(SmoothFragment smoothFragment, Stroke stroke) {
        fragment = smoothFragment;
        target = stroke;
    }

    public void run() {
        target.setColor(SmoothFragment.FINE_SMOOTH_PARAMS);
    }
}
