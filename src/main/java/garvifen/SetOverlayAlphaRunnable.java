/*
 * Writes one alpha value into the overlay model; the alpha property queues one of these per
 * animation frame, each carrying that frame's value.
 */
package garvifen;

final class SetOverlayAlphaRunnable
        implements Runnable {
    final RedEyeOverlayAlphaProperty property;
    final Float value;

    SetOverlayAlphaRunnable(RedEyeOverlayAlphaProperty property, Float value) {
        this.property = property;
        this.value = value;
    }

    @Override
    public void run() {
        property.fragment.overlay.setAlpha(value.floatValue());
    }
}
