/*
 * Parcelable creator for HelpFragment.VideoInfo. It rebuilds each entry from a Parcel through the
 * VideoInfo constructor and allocates typed VideoInfo arrays for parceled video lists.
 */
package garvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravelin.garvifen.features.common.HelpFragment;

public final class VideoInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(final Parcel p) {
        return readVideoInfo(p);
    }

    @Override
    public Object[] newArray(final int size) {
        return newVideoInfoArray(size);
    }

    public HelpFragment.VideoInfo readVideoInfo(final Parcel source) {
        return new HelpFragment.VideoInfo(source);
    }

    public HelpFragment.VideoInfo[] newVideoInfoArray(final int size) {
        return new HelpFragment.VideoInfo[size];
    }
}
