/*
 * Callback that receives a color as a single int value.
 */
package garvifen;

public interface OnColorChangedListener {
    void onColorChanged(int colorInt);
}
