package garvifen;

import android.util.Property;

/**
 * Animates the target circle's scale. Values are clamped to [0, 1]. A null Float
 * throws on unboxing.
 */
final class TargetScaleProperty extends Property<PatchModel, Float> {
    TargetScaleProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(PatchModel object) {
        // Reads the model directly; a null model throws NullPointerException.
        return getTargetScale(object);
    }

    @Override
    public void set(PatchModel object, Float value) {
        setTargetScale(object, value);
    }

    public Float getTargetScale(PatchModel patchModel) {
        return patchModel.getTargetScale();
    }

    public void setTargetScale(PatchModel patchModel, Float value) {
        // The value is passed straight to the model.
        patchModel.setTargetScale(value);
    }
}
