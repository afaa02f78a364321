/*
 * Turns seek bar movement into brush setting changes and keeps the preview up only while a bar is
 * dragged.
 */
package garvifen;

import android.widget.SeekBar;

class BrushSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BrushPreviewController owner;

    BrushSeekListener(BrushPreviewController owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress as a fraction of the bar's maximum, e.g. 30 of 100 gives 0.3.
        float fraction = (float) progress / seekBar.getMax();
        if (seekBar == owner.radiusSeekBar) {
            owner.applyRadius(fraction);
        } else if (seekBar == owner.alphaSeekBar) {
            owner.applyAlpha(fraction);
        } else {
            Logger.logWarn("BrushController", "Unknown brush control " + seekBar);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A delay of 0 posts no auto-hide, so the preview stays until the drag ends.
        owner.showPreview(0);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.hidePreview();
    }
}
