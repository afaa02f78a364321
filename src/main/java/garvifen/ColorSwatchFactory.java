/*
 * Builds the palette's swatch buttons: for a preset color index it tints a private copy of the
 * circle_rim drawable with that color and sets it as the image of a freshly inflated
 * pallet_button. RedEyeFragment hands it to a ChildViewManager and then calls addChildren with
 * presetColors.length.
 */
package garvifen;

import com.dravelin.garvifen.R;
import com.google.common.base.Preconditions;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

final class ColorSwatchFactory implements ViewFactory {
    final RedEyeFragment fragment;
    private final Resources res;
    private final LayoutInflater inflater;
    /**
     * Pixel size from palette_colors_size, used as the padding on all four sides of each button.
     */
    private final int colorSide;

    ColorSwatchFactory(
        RedEyeFragment fragment,
        Resources res,
        LayoutInflater inflater,
        int colorSide) {

        this.fragment = fragment;
        this.res = res;
        this.inflater = inflater;
        this.colorSide = colorSide;
    }

    @Override
    public View createView(int index) {
        // Throws IndexOutOfBoundsException unless 0 <= index < presetColors.length, so a bad index
        // fails here rather than at the array read.
        Preconditions.checkElementIndex(index, fragment.presetColors.length);
        // Each swatch paints its preset color into its own copy of the circle_rim drawable; without
        // mutate() every swatch shares one state and shows the last color.
        GradientDrawable colorSwatch =
                (GradientDrawable) res.getDrawable(R.drawable.circle_rim).mutate();
        colorSwatch.setColor(fragment.presetColors[index]);
        ImageButton palletButton = (ImageButton) inflater.inflate(R.layout.pallet_button, null);
        palletButton.setImageDrawable(colorSwatch);
        palletButton.setBackground(res.getDrawable(R.drawable.touchable_item_background));
        palletButton.setPadding(colorSide, colorSide, colorSide, colorSide);
        return palletButton;
    }
}
