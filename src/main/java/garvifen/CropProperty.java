/*
 * Bridges ObjectAnimator to the crop model's grid alpha, which is kept on the background thread. A
 * read blocks the calling thread on a ValueReader task submitted there and unwraps its result with
 * Futures.getUnchecked, while a write is queued as a ValueWriter and returns at once, so a read
 * right after a write can still see the old alpha.
 */
package garvifen;

import com.google.common.util.concurrent.Futures;
import android.util.Property;

import java.util.concurrent.Callable;

/**
 * Animator property for the grid alpha. The target argument is ignored, and fragment.cropModel is
 * used instead.
 */
class CropProperty extends Property
{
    final CropFragment fragment;
    CropProperty(final CropFragment fragment, Class clazz, String name)
    {
        super(clazz, name);
        this.fragment = fragment;
    }

    @Override
    public Object get(Object cropModel)
    {
        return getValue((CropModel) cropModel);
    }

    @Override
    public void set(Object cropModel, Object value)
    {
        setValue((CropModel) cropModel, (Float) value);
    }

    public Float getValue(final CropModel model)
    {
        Callable<Float> r = new ValueReader(this);
        return Futures.getUnchecked(fragment.submitTask(r));
    }

    public void setValue(final CropModel model, final Float value)
    {
        fragment.runOnBackground(new ValueWriter(this, value));
    }
}
