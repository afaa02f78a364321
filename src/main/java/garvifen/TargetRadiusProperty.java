package garvifen;

import android.util.Property;

/**
 * Animates the target circle's scale despite the name. Values are clamped to [0, 1]. A null Float
 * throws on unboxing.
 */
final class TargetRadiusProperty extends Property<PatchModel, Float> {
    TargetRadiusProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(PatchModel object) {
        return getTargetRadius(object);
    }

    @Override
    public void set(PatchModel object, Float value) {
        setTargetRadius(object, value);
    }

    public Float getTargetRadius(PatchModel patchModel) {
        return patchModel.getTargetRadius();
    }

    public void setTargetRadius(PatchModel patchModel, Float value) {
        patchModel.setTargetRadius(value);
    }
}
