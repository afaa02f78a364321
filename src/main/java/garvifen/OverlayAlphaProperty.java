/*
 * Exposes PatchModel's overlay alpha as an android.util.Property so an animator can fade the
 * overlay; get and set forward to the model's synchronized accessors, and each set also requests a
 * redraw.
 */
package garvifen;

import android.util.Property;

final class OverlayAlphaProperty extends Property<PatchModel, Float> {
    OverlayAlphaProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(PatchModel object) {
        return getOverlayAlpha(object);
    }

    @Override
    public void set(PatchModel object, Float value) {
        setOverlayAlpha(object, value);
    }

    public Float getOverlayAlpha(PatchModel patchModel) {
        return patchModel.getOverlayAlpha();
    }

    public void setOverlayAlpha(PatchModel patchModel, Float value) {
        patchModel.setOverlayAlpha(value);
    }
}
