package garvifen;

final class SetOverlayAlphaRunnable
        implements Runnable {
    final OverlayAlphaProperty2 property;
    final Float value;

    SetOverlayAlphaRunnable(OverlayAlphaProperty2 property, Float value) {
        this.property = property;
        this.value = value;
    }

    @Override
    public void run() {
        // Applies one animation frame's alpha to the model, unboxing the Float.
        property.fragment.overlay.setAlpha(value.floatValue());
    }
}
