/*
 * Chooses which settings updateBrushSettingsScale loads into the current brush.
 */
package garvifen;

enum BrushPreset {
    RESHAPE,
    REFINE,
    USER
}
