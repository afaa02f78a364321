package garvifen;

/**
 * Brush size and strength as a painter feature's controls see them. Progress and strength are
 * fractions from 0 to 1.
 */
public interface IntensityControl {
    /**
     * Brush size as a fraction from 0 to 1 of the size range.
     */
    float getProgress();

    void setProgress(float progress);

    float getStrength();

    void setStrength(float strength);

    /**
     * Radius of the brush preview, in pixels.
     */
    float getBrushRadius();

    /**
     * The value shown to the user.
     */
    float getDisplayValue();
}
