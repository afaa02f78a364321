/*
 * Exposes the source circle state as an android.util.Property for animators; get returns the new
 * PointTransform from PatchModel.getState, and set calls setState, which applies the fields to the
 * source circle and redraws.
 */
package garvifen;

import android.util.Property;

final class PatchStateProperty extends Property<PatchModel, PointTransform> {
    PatchStateProperty(Class<PointTransform> type, String name) {
        super(type, name);
    }

    @Override
    public PointTransform get(PatchModel object) {
        return getState(object);
    }

    @Override
    public void set(PatchModel object, PointTransform value) {
        setState(object, value);
    }

    public PointTransform getState(PatchModel patchModel) {
        return patchModel.getState();
    }

    public void setState(PatchModel patchModel, PointTransform value) {
        patchModel.setState(value);
    }
}
