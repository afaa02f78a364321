/*
 * Keeps one colour as a shared hue, saturation and value array and shows it through two pickers
 * that are built only once the view has a size: a square above and a hue strip along the bottom.
 * Every touch goes to both pickers. Whichever one reports a change writes its part back into the
 * array, the square is refreshed for a new hue, and the listener gets the colour. setColor and
 * state restore write the array and push it into the pickers without notifying.
 */
package com.dravelin.garvifen.ui.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import garvifen.HuePicker;
import garvifen.OnColorChangedListener;
import garvifen.SaturationValuePicker;
import garvifen.SavedStateCreator;

/**
 * Colour picker view: a saturation/value square for the current hue above a hue strip. Dragging
 * either one reports the new colour to the OnColorChangedListener.
 */
public class ColorPicker extends View {
    // Sizes in dp.
    private static final float PADDING = 8;
    private static final float HUE_HEIGHT = 24;
    private static final float CORNER_RADIUS = 4;
    private static final float WIDGET_MIN = 20;
    private static final float WIDGET_MAX = 40;
    private static final float WIDGET_OFFSET = -36;
    private static final float DRAG_START = 4;
    // Bitmap sizes: hue varies along x only; saturation and value along x and y.
    private static final Size HUE_BITMAP = new Size(360, 1);
    private static final Size SATURATION_VALUE_BITMAP = new Size(64, 64);

    /**
     * The one record of the colour. It starts as hue 0 at full saturation and value, and setColor,
     * the pickers and the saved state all copy into and out of it.
     */
    private final float[] hsv = {0, 1, 1};
    /**
     * Both pickers stay null until the first onSizeChanged and are always created together, so a
     * null check on huePicker covers both.
     */
    private HuePicker huePicker;
    private SaturationValuePicker saturationValuePicker;
    private OnColorChangedListener listener;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        // HSVToColor gives an opaque colour, so any alpha passed to setColor is lost.
        return Color.HSVToColor(hsv);
    }

    /**
     * Shows the colour without reporting it.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        showHsv();
    }

    private void showHsv() {
        // Before layout only the array changes; onSizeChanged hands it to the pickers when it
        // builds them.
        if (huePicker != null) {
            huePicker.setHsv(hsv, false);
            saturationValuePicker.setHsv(hsv, false);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float dp = getResources().getDisplayMetrics().density;
        float padding = PADDING * dp;
        // Example at density 2 in a 400 by 500 view: padding 16, hue strip (16, 436, 384, 484) and
        // square (16, 16, 384, 420).
        RectF hueBounds = new RectF(padding, height - padding - HUE_HEIGHT * dp,
                width - padding, height - padding);
        RectF saturationValueBounds = new RectF(padding, padding, width - padding,
                hueBounds.top - padding);
        // Touches count up to half the padding outside each picker.
        RectF margins = new RectF(padding / 2, padding / 2, padding / 2, padding / 2);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        PointF offset = new PointF(0, WIDGET_OFFSET * dp);

        // The pickers are rebuilt on every size change with new bounds, so the colour has to be
        // pushed into them again below.
        huePicker = new HuePicker(HUE_BITMAP, hueBounds, margins, CORNER_RADIUS * dp,
                WIDGET_MIN * dp, WIDGET_MAX * dp, paint, duration, duration, offset,
                DRAG_START * dp, 0);
        saturationValuePicker = new SaturationValuePicker(SATURATION_VALUE_BITMAP,
                saturationValueBounds, margins, CORNER_RADIUS * dp, WIDGET_MIN * dp,
                WIDGET_MAX * dp, paint, duration, duration, offset, DRAG_START * dp, 0);
        // Each animation frame of either picker triggers a redraw.
        huePicker.addUpdateListener(animation -> invalidate());
        saturationValuePicker.addUpdateListener(animation -> invalidate());
        huePicker.setHsv(hsv, false);
        saturationValuePicker.setHsv(hsv, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (huePicker != null) {
            // The square is drawn first, so the hue strip lies over it.
            saturationValuePicker.draw(canvas);
            huePicker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (huePicker == null) {
            return false;
        }
        // Both pickers see every event; only the one a touch started on follows it.
        boolean hueChanged = huePicker.onTouchEvent(event);
        boolean saturationValueChanged = saturationValuePicker.onTouchEvent(event);
        if (hueChanged) {
            // fillHue writes the dragged hue into the shared array before the square reads it.
            huePicker.fillHue(hsv);
            // Redraws the square for the new hue.
            saturationValuePicker.setHsv(hsv, false);
        }
        if (saturationValueChanged) {
            saturationValuePicker.fillSaturationValue(hsv);
        }
        if (hueChanged || saturationValueChanged) {
            invalidate();
            // The lift that ends a drag still updates and redraws the colour but does not report
            // it.
            if (listener != null && event.getAction() != MotionEvent.ACTION_UP) {
                listener.onColorChanged(getColor());
            }
            return true;
        }
        return false;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only the three HSV floats are saved; on restore, showHsv pushes them back into the
        // pickers.
        System.arraycopy(hsv, 0, state.hsv, 0, 3);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state this view did not save is passed to the parent unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        System.arraycopy(savedState.hsv, 0, hsv, 0, 3);
        showHsv();
    }

    /**
     * The picked colour as hue, saturation and value.
     */
    public static class SavedState extends BaseSavedState {
        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        final float[] hsv = new float[3];

        public SavedState(Parcel source) {
            super(source);
            // This must read in the order writeToParcel writes: parent state first, then the three
            // floats.
            source.readFloatArray(hsv);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloatArray(hsv);
        }
    }
}
