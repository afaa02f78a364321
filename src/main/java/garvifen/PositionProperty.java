/*
 * Lets ObjectAnimator read and write a picker's handle position through getPosition and
 * setPosition, so every animated frame passes through setPosition overrides.
 */
package garvifen;

import android.graphics.PointF;
import android.util.Property;

class PositionProperty extends Property <AbstractColorPicker, PointF> {
    final AbstractColorPicker target;

    PositionProperty(AbstractColorPicker target, Class type, String name) {
        super(type, name);
        this.target = target;
    }

    @Override
    public PointF get(AbstractColorPicker object) {
        return object.getPosition();
    }

    @Override
    public void set(AbstractColorPicker object, PointF value) {
        object.setPosition(value);
    }
}
