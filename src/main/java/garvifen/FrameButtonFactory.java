/*
 * Builds one button for each frame entry in a preset's list. The button is inflated from a segment
 * layout and titled from the titles array. Its top drawable is a stroke with the entry's icon
 * layered over it. The index passed to createView selects both the title and the icon, so the two
 * arrays must line up entry for entry.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

class FrameButtonFactory implements ViewFactory {
    final FramesFragment fragment;
    final LayoutInflater inflater;
    final String[] titles;
    final Resources res;
    final TypedArray icons;
    final int strokeSize;

    FrameButtonFactory(FramesFragment fragment, LayoutInflater inflater, String[] titles, Resources res, TypedArray icons, int strokeSize) {
        this.fragment = fragment;
        this.inflater = inflater;
        this.titles = titles;
        this.res = res;
        this.icons = icons;
        this.strokeSize = strokeSize;
    }

    @Override
    public View createView(int index) {
        Button button = (Button)inflater.inflate(R.layout.tool_bottom_toolbar_segment, null);
        button.setText(titles[index]);

        // The icon is drawn inset inside the stroke drawable
        Drawable strokeDrawable = res.getDrawable(R.drawable.frame_button_stroke);
        // The TypedArray is read at call time, so this must run before the caller recycles it.
        Drawable icon = icons.getDrawable(index);
        Drawable[] layers = {strokeDrawable, icon};
        LayerDrawable drawable = new LayerDrawable(layers);
        drawable.setLayerInset(1, strokeSize, strokeSize, strokeSize, strokeSize);
        // Setting only the top slot puts the framed icon above the text, sized from the layer
        // drawable's intrinsic size.
        button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        return button;
    }
}
