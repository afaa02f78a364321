/*
 * On each page change, logs the new position and moves the fragment's indicator to it, skipping
 * the indicator when the layout has none.
 */
package garvifen;

import android.support.v4.view.ViewPager;

class DemoPhotosPageListener extends ViewPager.SimpleOnPageChangeListener {
    final DemoPhotosFragment fragment;

    DemoPhotosPageListener(DemoPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        Logger.post(new RawLogMessage("Demo photo " + position + " selected"));
        if (fragment.indicator != null) {
            fragment.indicator.setSelection(position);
        }
    }
}
