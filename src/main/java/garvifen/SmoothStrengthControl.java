/*
 * Limits the maximum strength of smoothing so it falls as strength rises.
 */
package garvifen;

class SmoothStrengthControl extends IntensityController {
    private float clampedStrength = 0.0f;
    final SmoothFragment fragment;

    SmoothStrengthControl(SmoothFragment smoothFragment, ValueRange<Float> sizeRange) {
        super(sizeRange);

        fragment = smoothFragment;

    }

    public void setStrength(float strength) {
        // Set before the super call, so any getMaxStrength call inside it already sees the new
        // value; the super call gets the unclamped strength.
        clampedStrength = MathUtils.clamp(strength, 0.0f, 1.0f);
        super.setStrength(strength);
    }

    protected float getMaxStrength() {
        // Runs from 0.3 at strength 0 down to 0.1 at strength 1.
        return 0.3f - (clampedStrength * 0.2f);
    }
}
