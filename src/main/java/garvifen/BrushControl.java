package garvifen;

/**
 * Strength and size of a brush as the brush preview controls change them. Strength runs from 0
 * to 1; the scale runs up to getMaxScale.
 */
public interface BrushControl {
    float getStrength();

    void setStrength(float strength);

    float getScale();

    void setScale(float scale);

    /**
     * BrushPreviewController divides the scale by this, so a value of 0 gives a non-finite size
     * fraction.
     */
    float getMaxScale();

    /**
     * Brush diameter in pixels at scale 1.
     */
    float getDiameter();
}
