/*
 * Builds the button at one position of an effect panel from parallel label and icon arrays indexed
 * by that position. WIPE buttons use their own layout, a plain top icon and a text color state
 * list. Other types get their icon drawn over a shared background drawable.
 */
package garvifen;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

class ModeButtonFactory implements ViewFactory {
    final FiltersFeature controller;
    final LayoutInflater inflater;
    final String[] labels;
    final EffectType mode;
    final Resources resources;
    final TypedArray icons;
    /**
     * Pixel inset applied to all four sides of the icon layer.
     */
    final int inset;

    ModeButtonFactory(FiltersFeature controller, EffectType mode, LayoutInflater inflater, String[] labels, Resources resources, TypedArray icons, int inset) {
        this.controller = controller;
        this.mode = mode;
        this.inflater = inflater;
        this.labels = labels;
        this.resources = resources;
        this.icons = icons;
        this.inset = inset;
    }

    @Override
    public View createView(int position) {
        Button button;
        if (this.mode != EffectType.WIPE) {
            button = (Button) this.inflater.inflate(2131493028, null);
            button.setText(this.labels[position]);
            LayerDrawable iconWrapper = new LayerDrawable(new Drawable[]{this.resources.getDrawable(2131231061), this.icons.getDrawable(position)});
            // Layer 0 is the background and layer 1 is the icon, so only the icon is shrunk inside
            // the background.
            iconWrapper.setLayerInset(1, this.inset, this.inset, this.inset, this.inset);
            button.setCompoundDrawablesWithIntrinsicBounds(null, iconWrapper, null, null);
        } else {
            button = (Button) this.inflater.inflate(2131493029, null);
            button.setText(this.labels[position]);
            button.setCompoundDrawablesWithIntrinsicBounds(null, this.icons.getDrawable(position), null, null);
            button.setTextColor(this.resources.getColorStateList(2131099834));
        }
        return button;
    }
}
