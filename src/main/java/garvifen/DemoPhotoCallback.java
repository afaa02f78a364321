/*
 * The hosting activity implements this; DemoPhotosFragment casts to it to deliver a chosen photo
 * URI.
 */
package garvifen;

import android.net.Uri;

public interface DemoPhotoCallback {
    void onPhotoSelected(Uri uri);
}
