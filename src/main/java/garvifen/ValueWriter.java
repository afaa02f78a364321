/*
 * Writes an animated grid alpha into the crop model on the background thread and requests a
 * redraw.
 */
package garvifen;

import com.dravelin.garvifen.ltview.LTView;

class ValueWriter implements Runnable
{
    final CropProperty owner;
    final Float value;

    ValueWriter(CropProperty owner, Float value)
    {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        // The write is queued, so the model and the view are each checked for null; a render is
        // still requested when the model is null.
        if(owner.fragment.cropModel != null) {
            owner.fragment.cropModel.setGridAlpha(value);
        }
        LTView v = owner.fragment.getLtView();
        if(v != null) {
            v.requestRender();
        }
    }
}
