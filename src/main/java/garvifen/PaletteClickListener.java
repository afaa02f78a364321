/*
 * Handles the palette button: logs a click event under the feature name, then moves the color
 * palette in or out through togglePalette.
 */
package garvifen;

import android.view.View;

final class PaletteClickListener implements View.OnClickListener {
    final RedEyeFragment fragment;

    PaletteClickListener(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new SimpleClickEvent(fragment.featureName, "Palette"));
        fragment.togglePalette();
    }
}
