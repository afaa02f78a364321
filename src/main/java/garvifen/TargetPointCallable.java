/*
 * Wraps the fragment's findTargetPoint as a Callable, so beginPatchAt can submit the target search
 * as a task whose result PatchTargetCallback consumes.
 */
package garvifen;

import android.graphics.PointF;

import java.util.concurrent.Callable;

class TargetPointCallable implements Callable<PointF> {

    final PatchFragment patchFragment;
    final float centerX, centerY, radius, strokeWidth;

    TargetPointCallable(PatchFragment patchFragment, float centerX, float centerY, float radius,
                        float strokeWidth) {
        this.patchFragment = patchFragment;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public PointF call() {
        return computeTarget();
    }

    public PointF computeTarget() {
        // The radius field goes in as findTargetPoint's pointRadius margin, and strokeWidth goes
        // in as the radius of its sampling circle.
        return patchFragment.findTargetPoint(centerX, centerY, radius, strokeWidth);
    }
}
