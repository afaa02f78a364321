/*
 * Shows a gallery of bundled demo photos and reports the chosen one to the hosting activity.
 * onCreate loads the photo list from two parallel resource arrays and builds the pager adapter.
 * onViewCreated wires the pager, its page indicator, an open button and up to four fixed thumbnail
 * views, and restores the selected page from saved state. Every click path ends in openPhoto,
 * which parses the photo's URI and passes it to the activity through DemoPhotoCallback.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.dravelin.garvifen.ui.SliderIndicator;

import java.util.List;
import android.support.v4.view.PagerAdapter;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

public class DemoPhotosFragment extends BaseEditorFragment {
    /**
     * Maps the four fixed thumbnail view ids to photo positions 0 to 3, so the photo list needs at
     * least four entries when those views are present.
     */
    static final ImmutableMap<Integer, Integer> VIEW_ID_TO_INDEX = ImmutableMap.of(
            R.id.demo_photos_thumb0, 0,
            R.id.demo_photos_thumb1, 1,
            R.id.demo_photos_thumb2, 2,
            R.id.demo_photos_thumb3, 3
    );

    private PagerAdapter adapter;
    List<DemoPhoto> photos;
    ViewPager pager;
    SliderIndicator indicator;

    /**
     * Builds one DemoPhoto per index from the thumbnails and sources arrays, which must have equal
     * length and no missing entry at any index.
     */
    private List<DemoPhoto> loadDemoPhotos() {
        Resources resources = getResources();
        TypedArray thumbnails = resources.obtainTypedArray(R.array.demo_photos_thumbnails);
        TypedArray sources = resources.obtainTypedArray(R.array.demo_photos_sources);
        try {
            // Unequal lengths throw IllegalArgumentException before any photo is built.
            Preconditions.checkArgument(thumbnails.length() == sources.length(), "Mismatch in lengths of demo photos arrays");
            int count = thumbnails.length();
            List<DemoPhoto> photos = Lists.newArrayList();
            for (int i = 0; i < count; i++) {
                Drawable thumbnail = thumbnails.getDrawable(i);
                // The default of 0 stands for an absent resource id, so the check below treats 0
                // as missing.
                int sourceRes = sources.getResourceId(i, 0);
                if (thumbnail == null || sourceRes == 0) {
                    throw new RuntimeException("Thumbnail or source missing for demo photo with index " + i);
                }
                String source = buildResourceUri(sourceRes);
                photos.add(new DemoPhoto(thumbnail, source));
            }
            return photos;
        } finally {
            // Both typed arrays are recycled on every exit, including the exceptions thrown above.
            if (thumbnails != null) thumbnails.recycle();
            if (sources != null) sources.recycle();
        }
    }

    private String buildResourceUri(int resourceId) {
        return "android.resource://" + getActivity().getPackageName() + "/" + resourceId;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.demophotos_fragment;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.plain_toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = loadDemoPhotos();
        // Photos and adapter are built here, before any view exists, so onViewCreated can reuse
        // them each time the view is re-created.
        adapter = new DemoPhotoPagerAdapter(this, getActivity(), photos);
    }

    public void openPhoto(DemoPhoto demoPhoto) {
        // The activity must implement DemoPhotoCallback, or this cast throws ClassCastException.
        DemoPhotoCallback callback = (DemoPhotoCallback) getActivity();
        callback.onPhotoSelected(Uri.parse(demoPhoto.uri));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int selection = 0;
        if (savedInstanceState != null) {
            // Restores the page that onSaveInstanceState stored under the same key; 0 on a first
            // start.
            selection = savedInstanceState.getInt("demophotos:selection", 0);
        }
        indicator = view.findViewById(R.id.demo_pager_indicator);
        if (indicator != null) {
            indicator.setCount(photos.size());
            indicator.setSelection(selection);
        }
        pager = view.findViewById(R.id.demo_pager);
        if (pager != null) {
            pager.setAdapter(adapter);
            pager.setCurrentItem(selection);
            pager.setOnPageChangeListener(new DemoPhotosPageListener(this));

            // The open button is wired only inside this branch because its listener reads pager.
            Button openButton = view.findViewById(R.id.openDemoPhotoButton);
            if (openButton != null) {
                openButton.setOnClickListener(new DemoPhotosButtonListener(this));
            }
        }

        for (int viewId : VIEW_ID_TO_INDEX.keySet()) {
            View thumbnail = view.findViewById(viewId);
            if (thumbnail != null) {
                thumbnail.setOnClickListener(new DemoPhotoClickListener(this, viewId));
            }
        }

        setChildrenEnabled(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pager != null) {
            // Stored only when a pager exists; otherwise restoration falls back to page 0.
            outState.putInt("demophotos:selection", pager.getCurrentItem());
        }
    }


    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);

        // The content view itself is disabled, while each feature view registered in
        // FeatureRegistry that the layout contains is shown below.
        view.setEnabled(false);

        // Make the feature views visible.
        for (int viewId : FeatureRegistry.getViewIdToFeature().keySet()) {
            View featureView = view.findViewById(viewId);
            if (featureView != null) {
                featureView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.post(new ScreenOpenedEvent("DemoPhotos"));
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.post(new ScreenClosedEvent("DemoPhotos"));
    }
}
