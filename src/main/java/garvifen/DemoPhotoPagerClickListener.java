/*
 * Logs a click and opens the photo whose index is the clicked view's id, as set by
 * DemoPhotoPagerAdapter.instantiateItem.
 */
package garvifen;

import android.view.View;

class DemoPhotoPagerClickListener implements View.OnClickListener {
    final DemoPhotoPagerAdapter adapter;

    DemoPhotoPagerClickListener(DemoPhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new ClickEvent("Demo photo (Pager, " + v.getId() + ')'));
        adapter.fragment.openPhoto(adapter.photos.get(v.getId()));
    }
}
