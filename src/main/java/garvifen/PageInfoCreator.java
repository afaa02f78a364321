/*
 * Parcelable creator that rebuilds HelpFragment.PageInfo objects from a Parcel through the
 * PageInfo constructor and allocates typed PageInfo arrays, so parceled page lists come back as
 * PageInfo.
 */
package garvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravelin.garvifen.features.common.HelpFragment;

public final class PageInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel p) {
        return readPageInfo(p);
    }

    @Override
    public Object[] newArray(final int size) {
        return newPageInfoArray(size);
    }

    public HelpFragment.PageInfo readPageInfo(final Parcel source) {
        return new HelpFragment.PageInfo(source);
    }

    public HelpFragment.PageInfo[] newPageInfoArray(final int size) {
        return new HelpFragment.PageInfo[size];
    }
}
