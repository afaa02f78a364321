/*
 * Adapts the overlay model's alpha for ObjectAnimator. Both accessors ignore the model argument
 * and go through fragment.overlay on the fragment's task queue. set queues a
 * SetOverlayAlphaRunnable without waiting, while get submits an OverlayAlphaCallable and blocks on
 * it with Futures.getUnchecked.
 */
package garvifen;

import com.google.common.util.concurrent.Futures;
import android.util.Property;

final class RedEyeOverlayAlphaProperty extends Property<RedEyeModel, Float> {
    final RedEyeFragment fragment;

    RedEyeOverlayAlphaProperty(RedEyeFragment fragment, Class<Float> type, String name) {
        super(type, name);
        this.fragment = fragment;
    }

    @Override
    public Float get(RedEyeModel model) {
        return getOverlayAlpha(model);
    }

    @Override
    public void set(RedEyeModel model, Float value) {
        setOverlayAlpha(model, value);
    }

    public Float getOverlayAlpha(RedEyeModel model) {
        return Futures.getUnchecked(fragment.submitTask(new OverlayAlphaCallable(this)));
    }

    public void setOverlayAlpha(RedEyeModel model, Float value) {
        fragment.runOnBackground(new SetOverlayAlphaRunnable(this, value));
    }
}
