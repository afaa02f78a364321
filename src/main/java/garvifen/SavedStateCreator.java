/*
 * Reading goes through the SavedState constructor that takes a Parcel; the untyped Creator methods
 * only forward to the typed helpers, which can also be called directly.
 */
package garvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravelin.garvifen.ui.colorpicker.ColorPicker;

/**
 * Rebuilds ColorPicker.SavedState from a parcel. newArray returns an array typed with that class.
 */
public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createSavedState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public ColorPicker.SavedState createSavedState(Parcel source) {
        return new ColorPicker.SavedState(source);
    }

    public ColorPicker.SavedState[] newSavedStateArray(int size) {
        return new ColorPicker.SavedState[size];
    }
}
