/*
 * Opens a demo photo when one of the fixed thumbnail views is clicked.
 */
package garvifen;

import android.view.View;

/**
 * The photo position comes from VIEW_ID_TO_INDEX at click time.
 */
class DemoPhotoClickListener implements View.OnClickListener {
    final DemoPhotosFragment fragment;
    final int viewId;

    DemoPhotoClickListener(DemoPhotosFragment fragment, int viewId) {
        this.fragment = fragment;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View v) {
        // A viewId absent from the map gives null, and unboxing it throws NullPointerException; an
        // index past the end of the photo list throws IndexOutOfBoundsException.
        fragment.openPhoto(fragment.photos.get(DemoPhotosFragment.VIEW_ID_TO_INDEX.get(viewId)));
    }
}
