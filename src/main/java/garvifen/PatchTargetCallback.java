/*
 * Receives the finished target search and animates the patch model from the fallback point to the
 * found target. Scale grows from zero to one while the radius stays fixed and the angle stays at
 * zero.
 */
package garvifen;

import android.animation.ObjectAnimator;
import android.graphics.PointF;

import java.util.concurrent.Future;

class PatchTargetCallback implements FutureReadyCallback<PointF> {

    final PatchFragment patchFragment;
    final float fallbackX, fallbackY;
    final float fallbackRadius;

    PatchTargetCallback(PatchFragment patchFragment, float fallbackX, float fallbackY,
                        float fallbackRadius) {
        this.patchFragment = patchFragment;
        this.fallbackX = fallbackX;
        this.fallbackY = fallbackY;
        this.fallbackRadius = fallbackRadius;
    }

    @Override
    public void onTargetReady(Future<PointF> result) {
        try {
            // get rethrows a task failure as ExecutionException, and the catch below wraps any
            // exception in a RuntimeException.
            PointF target = result.get();
            // findTargetPoint returns null when no sample fits; the animation then ends at the
            // start point and changes only in scale.
            if (target == null) {
                target = new PointF(fallbackX, fallbackY);
            }
            PointTransform start = new PointTransform(fallbackX, fallbackY, fallbackRadius, 0, 0, false);
            PointTransform end = new PointTransform(target.x, target.y, fallbackRadius, 0, 1, false);

            ObjectAnimator.ofObject(patchFragment.patchState, PatchModel.stateProperty, new CircleEvaluator(), start, end)
                    .start();
            patchFragment.patchState.setBusy(true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
