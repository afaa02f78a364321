/*
 * Brush size and strength as 0–1 fractions for seek bars, plus the radius and alpha the preview
 * draws.
 */
package garvifen;

public interface BrushSettings {
    float getRadiusFraction();
    void setRadiusFraction(float radiusFraction);
    float getAlphaFraction();
    void setAlphaFraction(float alphaFraction);
    float getRadius();
    float getAlpha();
}
