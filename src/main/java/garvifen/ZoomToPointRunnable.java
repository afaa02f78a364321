/*
 * Asks the overlay model to zoom to a point by a scale factor; zoomToPoint computes both from the
 * navigation model and baseZoom and queues this with runWhenIdle.
 */
package garvifen;

import android.graphics.PointF;

final class ZoomToPointRunnable
        implements Runnable {
    final RedEyeFragment fragment;
    final PointF point;
    final float scale;

    ZoomToPointRunnable(RedEyeFragment fragment, PointF point, float scale) {
        this.fragment = fragment;
        this.point = point;
        this.scale = scale;
    }

    @Override
    public void run() {
        fragment.overlay.zoomTo(point, scale);
    }
}
