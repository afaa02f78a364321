/*
 * Reads the overlay model's current alpha; RedEyeOverlayAlphaProperty submits it and blocks on the
 * result when an animator asks for the property's value.
 */
package garvifen;

import java.util.concurrent.Callable;

final class OverlayAlphaCallable
        implements Callable<Float> {
    final RedEyeOverlayAlphaProperty property;

    OverlayAlphaCallable(RedEyeOverlayAlphaProperty property) {
        this.property = property;
    }

    @Override
    public Float call() {
        return getAlpha();
    }

    public Float getAlpha() {
        return property.fragment.overlay.getAlpha();
    }
}
