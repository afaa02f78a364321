/*
 * Maps one strength slider value onto the fragment's user brush settings and reads it back.
 */
package garvifen;

class BrushStrengthControl implements BrushControl {
    final ReshapeFragment fragment;

    BrushStrengthControl(ReshapeFragment reshapeFragment) {
        fragment = reshapeFragment;
    }

    public float getStrength() {
        // Inverts the quadratic mapping of z used by setStrength: the reshape default z of 0.05
        // gives sqrt(0.0495 / 0.0995), about 0.71.
        return (float) Math.sqrt((fragment.userSettings.z - 5.0E-4f) / 0.0995f);
    }

    public void setStrength(float strength) {
        // Every strength writes y as 100, matching the reshape preset's y.
        fragment.userSettings.y = 100.0f;
        fragment.userSettings.x = MathUtils.lerp(strength, 0.1f, 0.8f);
        fragment.userSettings.z = MathUtils.lerp(strength * strength, 5.0E-4f, 0.1f);
    }

    public float getScale() {
        return 1.0f;
    }

    public void setScale(float scale) {
    }

    public float getMaxScale() {
        return 1.0f;
    }

    public float getDiameter() {
        // Grows slower than z: z of 0.1 gives 600 * 0.1^0.4, about 239.
        return (float) ((Math.pow(fragment.userSettings.z, 0.4d) * 1200.0d) / 2.0d);
    }
}
