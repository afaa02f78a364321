/*
 * The two modes a Stroke can hold: painting or erasing.
 */
package garvifen;

public enum StrokeMode {
    PAINT, ERASE
}
