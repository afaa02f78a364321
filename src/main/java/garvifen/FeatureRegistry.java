/*
 * Holds three fixed lookup tables built once at class load: feature to fragment class, layout view
 * id to feature, and feature to display name. The first two are bidirectional maps, so an entry
 * can be found from either side. getFeature uses the inverse of the first table to identify a
 * running fragment. Each table lists the same eleven features.
 */
package garvifen;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.Feature;

import java.util.Map;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableMap;

public class FeatureRegistry {
    /**
     * Each feature maps to exactly one fragment class and each class to one feature;
     * ImmutableBiMap.Builder.build throws IllegalArgumentException if a key or value repeats.
     */
    private static final BiMap<Feature, Class<? extends BaseFeatureFragment>>
            FEATURE_CLASSES;

    static {
        ImmutableBiMap.Builder builder = ImmutableBiMap.builder();
        builder.put(Feature.CROP, CropFragment.class)
                .put(Feature.SMOOTH, SmoothFragment.class)
                .put(Feature.FILTERS, FiltersFeature.class)
                .put(Feature.PATCH, PatchFragment.class)
                .put(Feature.DETAILS, DetailsFeature.class)
                .put(Feature.WHITEN, ToothWhitenFragment.class)
                .put(Feature.DEFOCUS, DefocusFilter.class)
                .put(Feature.RESHAPE, ReshapeFragment.class)
                .put(Feature.FRAMES, FramesFragment.class)
                .put(Feature.TONES, TonesFragment.class)
                .put(Feature.REDEYE, RedEyeFragment.class);
        FEATURE_CLASSES = builder.build();
    }

    /**
     * The returned map is immutable, so callers cannot add or remove features; mutating calls
     * throw UnsupportedOperationException.
     */
    public static Map<Feature, Class<? extends BaseFeatureFragment>> getFeatureClasses() {
        return FEATURE_CLASSES;
    }

    public static Feature getFeature(BaseFeatureFragment fragment) {
        // Looks up the exact runtime class, so an unregistered subclass of a listed fragment
        // yields null.
        return FEATURE_CLASSES.inverse().get(fragment.getClass());
    }

    /**
     * Ties each feature button's view id to its feature; DemoPhotosFragment makes every listed
     * view it finds visible.
     */
    private static final BiMap<Integer, Feature> VIEW_ID_TO_FEATURE;

    static {
        ImmutableBiMap.Builder builder = ImmutableBiMap.builder();
        builder.put(R.id.crop_feature,         Feature.CROP);
        builder.put(R.id.smooth_feature,       Feature.SMOOTH);
        builder.put(R.id.patch_feature,        Feature.PATCH);
        builder.put(R.id.filters_feature,      Feature.FILTERS);
        builder.put(R.id.details_feature,      Feature.DETAILS);
        builder.put(R.id.whiten_feature,       Feature.WHITEN);
        builder.put(R.id.defocus_feature,      Feature.DEFOCUS);
        builder.put(R.id.reshape_feature,      Feature.RESHAPE);
        builder.put(R.id.frames_feature,       Feature.FRAMES);
        builder.put(R.id.tones_feature,        Feature.TONES);
        builder.put(R.id.redEye_feature,       Feature.REDEYE);

        VIEW_ID_TO_FEATURE = builder.build();
    }

    public static Map<Integer, Feature> getViewIdToFeature() {
        return VIEW_ID_TO_FEATURE;
    }

    /**
     * A display label for each feature, built with the same keys as the tables above.
     */
    private static final Map<Feature, String> FEATURE_NAMES;

    static {
        ImmutableMap.Builder builder = ImmutableMap.builder();
        builder.put(Feature.CROP, "Crop");
        builder.put(Feature.SMOOTH, "Smooth");
        builder.put(Feature.PATCH, "Patch");
        builder.put(Feature.FILTERS, "Filters");
        builder.put(Feature.DETAILS, "Details");
        builder.put(Feature.WHITEN, "Whiten");
        builder.put(Feature.DEFOCUS, "Defocus");
        builder.put(Feature.RESHAPE, "Reshape");
        builder.put(Feature.FRAMES, "Frames");
        builder.put(Feature.TONES, "Tones");
        builder.put(Feature.REDEYE, "RedEye");

        FEATURE_NAMES = builder.build();
    }
}
