/*
 * Supplies help pages to a ViewPager as fragments, one per entry in pages, and pauses video pages
 * that scroll away from view. Fragments are kept in a map by position. Adding and removing them is
 * gathered into one FragmentTransaction, which starts on demand in instantiateItem or destroyItem
 * and is committed in finishUpdate. A destroyed page's saved instance state is stored by position
 * and given to the new fragment if that page is created again; saveState and restoreState carry
 * both these states and the live fragments across recreation.
 */
package garvifen;

import com.google.common.collect.Maps;
import static com.google.common.base.Preconditions.checkElementIndex;
import static com.google.common.base.Preconditions.checkState;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dravelin.garvifen.features.common.HelpFragment;

import java.util.ArrayList;
import java.util.HashMap;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Pager adapter showing the help pages as fragments.
 */
public class HelpPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
  /** Fragment manager used for the page transactions**/
  private final FragmentManager fragmentManager;
  /** Pages displayed in the view pager**/
  private final ArrayList<HelpFragment.PageInfo> pages;
  /** The list of videos to demonstrate help**/
  private final ArrayList<HelpFragment.VideoInfo> videos;

  /**
   * Open transaction shared by the calls of one update pass; it is null when nothing is pending,
   * and startUpdate requires that.
   */
  private FragmentTransaction fragmentTransaction = null;
  /**
   * Instance states of destroyed pages by position, filled by destroyItem and read by
   * instantiateItem.
   */
  private HashMap<Integer, Fragment.SavedState> savedStates = Maps.newHashMap();
  private HashMap<Integer, Fragment> fragments = Maps.newHashMap();
  /**
   * Fragment last made visible by setPrimaryItem; null until the first call.
   */
  private Fragment currentPrimaryItem = null;

  public HelpPagerAdapter(FragmentManager fragmentManager,
      ArrayList<HelpFragment.PageInfo> pages,
      ArrayList<HelpFragment.VideoInfo> videos) {
    this.fragmentManager = fragmentManager;
    this.pages = pages;
    this.videos = videos;
  }

  @Override
  public int getCount() {
    return pages.size();
  }

  @Override
  public void startUpdate(final ViewGroup container) {
    checkState(fragmentTransaction == null);
  }

  @Override
  public Object instantiateItem(final ViewGroup container, final int position) {
    // A fragment already held for this position is returned as it is and is not added again.
    Fragment fragment = fragments.get(position);
    if (fragment != null) {
      return fragment;
    }

    if (fragmentTransaction == null) {
      fragmentTransaction = fragmentManager.beginTransaction();
    }

    fragment = createItem(position);
    Logger.logDebug("FragmentPagerAdapter", "Adding item #" + position + ": f=" + fragment);

    Fragment.SavedState fragmentState = savedStates.get(position);
    if (fragmentState != null)
      fragment.setInitialSavedState(fragmentState);

    // A new page starts hidden, with no menu and not user-visible, until setPrimaryItem picks it.
    setFragmentVisible(fragment, false);
    fragments.put(position, fragment);
    fragmentTransaction.add(container.getId(), fragment);
    return fragment;
  }

  private Fragment createItem(final int position) {
    // Throws IndexOutOfBoundsException when position is outside 0 to pages.size() minus one.
    checkElementIndex(position, pages.size());
    final int layoutId = pages.get(position).layoutId;
    // A positive layout id gives a layout page; zero or a negative one gives the video page
    // with all videos.
    if (layoutId > 0) {
      return LayoutFragment.newInstance(layoutId);
    } else {
      return HelpVideoFragment.newInstance(videos);
    }
  }

  @Override
  public void destroyItem(final ViewGroup container, final int position, final Object object) {
    Fragment fragment = (Fragment) object;

    if (fragmentTransaction == null) {
      fragmentTransaction = fragmentManager.beginTransaction();
    }

    Logger.logDebug("FragmentPagerAdapter", "Removing item #" + position + ": f=" + object);
    // The state is saved before the remove is queued, so instantiateItem can restore it if the
    // page comes back.
    savedStates.put(position, fragmentManager.saveFragmentInstanceState(fragment));
    fragments.remove(position);
    fragmentTransaction.remove(fragment);
  }

  @Override
  public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
    Fragment fragment = (Fragment) object;
    // Visibility changes only when the primary page differs. On the first call the previous page
    // is null, which setFragmentVisible ignores.
    if (fragment != currentPrimaryItem) {
      setFragmentVisible(currentPrimaryItem, false);
      setFragmentVisible(fragment, true);
      currentPrimaryItem = fragment;
    }
  }

  private void setFragmentVisible(final Fragment fragment, final boolean visible) {
    if (fragment != null) {
      fragment.setMenuVisibility(visible);
      fragment.setUserVisibleHint(visible);
    }
  }

  @Override
  public void finishUpdate(final ViewGroup container) {
    if (fragmentTransaction != null) {
      // commitNow runs this transaction at once; executePendingTransactions then flushes any other
      // queued transactions of the manager.
      fragmentTransaction.commitNow();
      fragmentTransaction = null;
      fragmentManager.executePendingTransactions();
    }
  }

  @Override
  public boolean isViewFromObject(final View view, final Object object) {
    return ((Fragment) object).getView() == view;
  }

  @Override
  public Parcelable saveState() {
    Bundle bundle = new Bundle();
    bundle.putSerializable("states", savedStates);
    for (int position : fragments.keySet()) {
      Fragment fragment = fragments.get(position);
      // Only fragments that are currently added are stored, each under the tag fragment plus its
      // position, such as fragment2, which restoreState parses back.
      if (fragment.isAdded()) {
        fragmentManager.putFragment(bundle, makeFragmentTag(position), fragments.get(position));
      }
    }
    return bundle;
  }

  @Override
  public void restoreState(final Parcelable state, final ClassLoader loader) {
    if (state == null) {
      return;
    }
    Bundle bundle = (Bundle) state;
    bundle.setClassLoader(loader);
    savedStates = (HashMap<Integer, Fragment.SavedState> )bundle.getSerializable("states");
    // Every bundle key is visited, including states; parseFragmentIndex returns -1 for any key
    // without the fragment prefix, so those keys are skipped.
    Iterable<String> keys = bundle.keySet();
    for (String key : keys) {
      int position = parseFragmentIndex(key);
      if (position < 0) {
        continue;
      }
      Fragment f = fragmentManager.getFragment(bundle, key);
      if (f != null) {
        // Restored fragments start hidden, like new ones, until setPrimaryItem runs.
        setFragmentVisible(f, false);
        fragments.put(position, f);
      } else {
        Logger.logWarn("FragmentPagerAdapter", "No fragment at key " + key);
      }
    }
  }

  private String makeFragmentTag(final int position) {
    return "fragment" + position;
  }

  private int parseFragmentIndex(final String tag) {
    if (tag.startsWith("fragment")) {
      // A suffix that is not a number makes Integer.parseInt throw NumberFormatException.
      return Integer.parseInt(tag.substring("fragment".length()));
    }
    return -1;
  }

  @Override
  public void onPageScrolled(final int current,
      final float positionOffset,
      final int positionOffsetPixels) {
    for (int position : fragments.keySet()) {
      final Fragment fragment = fragments.get(position);
      if (fragment instanceof HelpVideoFragment) {
        // A video page is paused once the scroll position is more than a tenth of a page from it.
        // With current 1 and offset 0.5, a video at position 2 is 0.5 away and pauses; one at
        // position 1 with offset 0.05 keeps playing.
        if (Math.abs(current + positionOffset - position) > 0.1f) {
          ((HelpVideoFragment)fragment).pause();
        }
      }
    }
  }

  @Override
  public void onPageSelected(final int i) {
  }

  @Override
  public void onPageScrollStateChanged(final int i) {
  }
}
