/*
 * Shows a feature's help as an overlay: a ViewPager of pages and videos over a blurred snapshot of
 * the editor, with a copy of the feature's toolbar inflated from the layout id in the arguments.
 * newInstance packs a HelpConfig into the arguments Bundle; onCreate reads the lists back, and
 * onCreateView builds the pager, the indicator and the toolbar copy. updateBackground draws the
 * workspace toolbar into a bitmap and submits a blur task on this fragment's own GlContext; only
 * the newest task is kept and its callback runs on the main thread. updateButtons sets each
 * highlighted toolbar view's alpha from the pages on either side of a scroll offset.
 */
package com.dravelin.garvifen.features.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.R;
import com.dravelin.garvifen.ltview.LTView;
import com.dravelin.garvifen.ui.SliderIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import garvifen.BackgroundBitmapCallback;
import garvifen.BackgroundBlurTask;
import garvifen.BackgroundPreDrawListener;
import garvifen.GlContext;
import garvifen.HelpConfig;
import garvifen.HelpPageChangeListener;
import garvifen.HelpPagerAdapter;
import garvifen.HelpPreDrawListener;
import garvifen.MathUtils;
import garvifen.PageInfoCreator;
import garvifen.PreDrawListeners;
import garvifen.VideoInfoCreator;
import garvifen.WorkspaceFragment;

/**
 * Help overlay of a feature: pages in a pager over a blurred copy of the editor, with a copy of the
 * feature's toolbar whose buttons light up as the pages mention them.
 */
public class HelpFragment extends Fragment {

    /**
     * One help page.
     */
    public static class PageInfo implements Parcelable {
        /**
         * Reads pages back out of the arguments Bundle; the Parcel constructor must read fields in
         * the order writeToParcel writes them.
         */
        public static final Parcelable.Creator CREATOR = new PageInfoCreator();

        /**
         * Layout id of the page; 0 or less marks the video page.
         */
        public final int layoutId;
        /**
         * Alpha of the help toolbar while this page shows.
         */
        public final float alpha;
        /**
         * Toolbar views highlighted on this page.
         */
        final int[] backgroundViewIds;

        /**
         * The boxed varargs are unboxed into a private int array, so a null element throws
         * NullPointerException here.
         */
        public PageInfo(int layoutId, float alpha, Integer... backgroundViewIds) {
            this.layoutId = layoutId;
            this.alpha = alpha;
            this.backgroundViewIds = new int[backgroundViewIds.length];
            for (int i = 0; i < backgroundViewIds.length; i++) {
                this.backgroundViewIds[i] = backgroundViewIds[i];
            }
        }

        /**
         * Reads layoutId, alpha, then the id array, the same order writeToParcel uses; changing
         * only one side corrupts restored pages.
         */
        public PageInfo(Parcel in) {
            layoutId = in.readInt();
            alpha = in.readFloat();
            backgroundViewIds = in.createIntArray();
        }

        /**
         * Linear scan; a page with no ids highlights nothing, so every mentioned toolbar view is
         * dimmed on it.
         */
        boolean highlights(int viewId) {
            for (int id : backgroundViewIds) {
                if (id == viewId) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(layoutId);
            dest.writeFloat(alpha);
            dest.writeIntArray(backgroundViewIds);
        }
    }

    /**
     * A help video in the raw resources.
     */
    public static class VideoInfo implements Parcelable {
        public static final Parcelable.Creator CREATOR = new VideoInfoCreator();

        public final int resourceId;
        public final int duration;

        public VideoInfo(int resourceId, int duration) {
            this.resourceId = resourceId;
            this.duration = duration;
        }

        /**
         * Reads resourceId then duration, the order writeToParcel writes them.
         */
        public VideoInfo(Parcel in) {
            resourceId = in.readInt();
            duration = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(resourceId);
            dest.writeInt(duration);
        }
    }

    /**
     * Argument keys written by newInstance and read in onCreate and onCreateView.
     */
    private static final String ARG_PAGES = "pages";
    private static final String ARG_VIDEOS = "videos";
    private static final String ARG_START_PAGE = "start_page";
    private static final String ARG_TOOLBAR_LAYOUT = "toolbar_layout";
    /**
     * Alpha of toolbar views the current page does not mention.
     */
    private static final float DIMMED_ALPHA = 0.3f;

    /**
     * Smallest and largest gap between the help toolbar's buttons, as in the workspace toolbar.
     */
    public int minButtonSpace;
    public int maxButtonSpace;

    /**
     * Read from the arguments in onCreate; the pager, the indicator count and the button fading
     * all index into this list.
     */
    private ArrayList<PageInfo> pages;
    private ArrayList<VideoInfo> videos;
    private LinearLayout toolbarContent;
    private View backgroundContainer;
    private ImageView background;
    private SliderIndicator indicator;
    private HelpPagerAdapter pagerAdapter;
    private GlContext glContext;
    /**
     * The blur still pending, if any; replaced by each updateBackground and cancelled when the
     * view is destroyed.
     */
    private Future<?> backgroundTask;
    private final ViewTreeObserver.OnPreDrawListener backgroundPreDrawListener =
            new BackgroundPreDrawListener(this);

    /**
     * A null video list from the config becomes an empty list; the page list is copied with new
     * ArrayList, which throws on null.
     */
    @SuppressWarnings("unchecked")
    public static HelpFragment newInstance(HelpConfig config) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PAGES, new ArrayList<PageInfo>(HelpConfig.getPages(config)));
        List<VideoInfo> videos = HelpConfig.getVideos(config);
        args.putParcelableArrayList(ARG_VIDEOS,
                videos != null ? new ArrayList<>(videos) : new ArrayList<VideoInfo>());
        args.putInt(ARG_START_PAGE, HelpConfig.getStartPage(config));
        args.putInt(ARG_TOOLBAR_LAYOUT, HelpConfig.getToolbarLayoutId(config));
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature's menu is rebuilt while help shows, so its Accept item goes away.
        setHasOptionsMenu(true);
        pages = getArguments().getParcelableArrayList(ARG_PAGES);
        videos = getArguments().getParcelableArrayList(ARG_VIDEOS);
        minButtonSpace = getResources().getDimensionPixelOffset(R.dimen.min_workspace_space);
        maxButtonSpace = getResources().getDimensionPixelOffset(R.dimen.max_workspace_space);
        // Each help fragment makes its own GL context, and the blur tasks from updateBackground
        // run on it.
        glContext = GlContext.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_help, container, false);
        background = root.findViewById(R.id.help_backdrop);
        indicator = root.findViewById(R.id.help_indicator);
        ViewGroup toolbarContainer = root.findViewById(R.id.help_toolbar_container);
        // The toolbar container is also kept as the background container, exposed through
        // getBackgroundContainer.
        backgroundContainer = toolbarContainer;
        // Inflated from the feature's own toolbar layout so its view ids match those the pages
        // name; attachToRoot is false, so it is added by hand below.
        toolbarContent = (LinearLayout) inflater.inflate(getArguments().getInt(ARG_TOOLBAR_LAYOUT),
                toolbarContainer, false);
        toolbarContainer.addView(toolbarContent);

        // A negative start page from the config is clamped to 0; a value past the end is passed on
        // as it is.
        int startPage = Math.max(0, getArguments().getInt(ARG_START_PAGE));
        pagerAdapter = new HelpPagerAdapter(getChildFragmentManager(), pages, videos);
        ViewPager pager = root.findViewById(R.id.help_pager);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new HelpPageChangeListener(this));
        // false skips the scroll animation, so help opens directly on the start page.
        pager.setCurrentItem(startPage, false);
        // The indicator is sized from the pages list alone.
        indicator.setCount(pages.size());
        indicator.setSelection(startPage);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Spaces the toolbar buttons, then renders the blurred background.
        PreDrawListeners.addPreDrawListener(toolbarContent, new HelpPreDrawListener(this));
    }

    @Override
    public void onDestroyView() {
        if (backgroundTask != null) {
            // false does not interrupt a blur already running on the GL thread; the future is
            // still marked cancelled, so its callback gets a cancellation instead of a bitmap.
            backgroundTask.cancel(false);
            backgroundTask = null;
        }
        super.onDestroyView();
    }

    /**
     * Renders the editor (image and toolbar) again into the blurred background.
     */
    public void updateBackground() {
        WorkspaceFragment workspace = ((MainFragmentActivity) getActivity()).getWorkspace();
        LTView ltView = workspace != null ? workspace.getLtView() : null;
        // Nothing to blur before the editor is laid out; a zero width or height would make
        // Bitmap.createBitmap throw.
        if (ltView == null || ltView.getWidth() == 0 || ltView.getHeight() == 0) {
            return;
        }
        View toolbar = workspace.getScrollView();
        // At least one pixel high because createBitmap rejects a zero height: a toolbar of height
        // 0 gives a 1-pixel strip. The strip takes the editor's width rather than the toolbar's.
        int offset = Math.max(1, toolbar.getHeight());
        Bitmap toolbarBitmap = Bitmap.createBitmap(ltView.getWidth(), offset, Bitmap.Config.ARGB_8888);
        // The toolbar is captured here on the calling thread, and only the finished bitmap is
        // handed to the GL task.
        toolbar.draw(new Canvas(toolbarBitmap));

        // Only the newest render is kept: an older one still pending is cancelled before the new
        // one replaces it.
        if (backgroundTask != null) {
            backgroundTask.cancel(false);
        }
        ListenableFuture<Bitmap> task = glContext.submitTask(new BackgroundBlurTask(this,
                ltView.getWidth(), offset, ltView.getHeight(), ltView, toolbarBitmap));
        backgroundTask = task;
        // The callback is posted to the main looper, so it runs where views may be touched.
        Futures.addCallback(task, new BackgroundBitmapCallback(this),
                new Handler(Looper.getMainLooper())::post);
    }

    /**
     * Fades the toolbar views the pages mention: a view named by a page is fully shown on it and
     * dimmed elsewhere, blended by the scroll offset between page current and page next.
     */
    public static void updateButtons(HelpFragment f, int current, int next, float offset) {
        // Walks every page's ids, not just the two in view; a view named on several pages is set
        // once per page, each time to the same value, since the alpha depends only on current,
        // next, offset and id.
        for (PageInfo page : f.pages) {
            for (int id : page.backgroundViewIds) {
                View v = f.toolbarContent.findViewById(id);
                if (v != null) {
                    // Example: a view named only on page 1, scrolling from page 0 to page 1 at
                    // offset 0.25, gets interpolate(0.25, 0.3, 1).
                    v.setAlpha(MathUtils.interpolate(offset, f.buttonAlpha(current, id),
                            f.buttonAlpha(next, id)));
                }
            }
        }
    }

    private float buttonAlpha(int page, int viewId) {
        // A page index past the last page counts as highlighting nothing, so it gives
        // DIMMED_ALPHA.
        return page < pages.size() && pages.get(page).highlights(viewId) ? 1f : DIMMED_ALPHA;
    }

    /**
     * Static accessors expose private views and state outside the class; each returns the live
     * object, not a copy.
     */
    public static LinearLayout getToolbarContent(HelpFragment f) {
        return f.toolbarContent;
    }

    public static View getBackgroundContainer(HelpFragment f) {
        return f.backgroundContainer;
    }

    public static ViewTreeObserver.OnPreDrawListener getBackgroundPreDrawListener(HelpFragment f) {
        return f.backgroundPreDrawListener;
    }

    public static ImageView getBackground(HelpFragment f) {
        return f.background;
    }

    public static PagerAdapter getPagerAdapter(HelpFragment f) {
        return f.pagerAdapter;
    }

    /**
     * The live list read from the arguments; changes to it reach the fragment's own page lookups.
     */
    public static List<PageInfo> getPageInfos(HelpFragment f) {
        return f.pages;
    }

    public static SliderIndicator getIndicator(HelpFragment f) {
        return f.indicator;
    }
}
