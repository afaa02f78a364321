/*
 * Logs a click and opens the photo on the pager's current page; it is only attached when the
 * fragment found its pager.
 */
package garvifen;

import android.view.View;

class DemoPhotosButtonListener implements View.OnClickListener {
    final DemoPhotosFragment fragment;

    DemoPhotosButtonListener(DemoPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new ClickEvent("Demo photo (Button, " + fragment.pager.getCurrentItem() + ')'));
        fragment.openPhoto(fragment.photos.get(fragment.pager.getCurrentItem()));
    }
}
