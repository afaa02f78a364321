/*
 * Lets ObjectAnimator read and write a picker's progress field directly; setting it does nothing
 * else, and draw reads the new value.
 */
package garvifen;

import android.util.Property;

class ProgressProperty extends Property <AbstractColorPicker, Float> {
    final AbstractColorPicker target;

    ProgressProperty(AbstractColorPicker target, Class type, String name) {
        super(type, name);
        this.target = target;
    }

    @Override
    public Float get(AbstractColorPicker object) {
        return object.progress;
    }

    @Override
    public void set(AbstractColorPicker object, Float value) {
        object.progress = value;
    }
}
