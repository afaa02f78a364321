/*
 * Reacts to swipes in the help pager. Every pager callback is forwarded to the HelpPagerAdapter.
 * Alongside that, the listener fades the toolbar content between the alpha values of the pages on
 * either side of the scroll position, updates the buttons, and moves the page indicator when a
 * page is selected.
 */
package garvifen;

import com.dravelin.garvifen.features.common.HelpFragment;
import android.support.v4.view.ViewPager;
import com.google.common.base.Preconditions;

/**
 * Forwards page changes to the pager adapter and updates the toolbar and indicator.
 */
public class HelpPageChangeListener implements ViewPager.OnPageChangeListener {

    final HelpFragment fragment;

    public HelpPageChangeListener(final HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fails with IllegalArgumentException if the scroll position reaches the adapter's page
        // count.
        Preconditions.checkArgument(position + positionOffset < HelpFragment.getPagerAdapter(this.fragment).getCount());
        ((HelpPagerAdapter) HelpFragment.getPagerAdapter(this.fragment)).onPageScrolled(position, positionOffset, positionOffsetPixels);

        final float alpha1 = HelpFragment.getPageInfos(this.fragment).get(position).alpha;
        final int next = position + 1;
        // On the last page, next is out of range and 0 is used instead; the check above keeps the
        // offset at 0 there.
        final float alpha2 = next < HelpFragment.getPageInfos(this.fragment).size() ? HelpFragment.getPageInfos(this.fragment).get(next).alpha : 0.0f;
        final float alpha = MathUtils.interpolate(positionOffset, alpha1, alpha2);
        HelpFragment.getToolbarContent(this.fragment).setAlpha(alpha);
        HelpFragment.updateButtons(this.fragment, position, next, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        ((HelpPagerAdapter) HelpFragment.getPagerAdapter(this.fragment)).onPageSelected(position);
        HelpFragment.getIndicator(this.fragment).setSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
        ((HelpPagerAdapter) HelpFragment.getPagerAdapter(this.fragment)).onPageScrollStateChanged(scrollState);
    }
}
