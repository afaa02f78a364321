package garvifen;

import com.dravelin.garvifen.Feature;

import java.util.Map;

/**
 * Static lookup tables tying each Feature to its fragment class and to the view id that shows it.
 */
public class FeatureRegistry {
    private static final u52f6<Feature, Class<? extends BaseFeatureFragment>>
            FEATURE_CLASSES;

    static {
        u5315 builder = u5314.ꀈ();
        // Each feature class should appear once, since getFeature looks features up by class.
        builder.ꀀ(Feature.CROP, CropFragment.class)
                .ꀀ(Feature.SMOOTH, SmoothFragment.class)
                .ꀀ(Feature.FILTERS, FiltersFeature.class)
                .ꀀ(Feature.PATCH, PatchFragment.class)
                .ꀀ(Feature.DETAILS, DetailsFeature.class)
                .ꀀ(Feature.WHITEN, ToothWhitenFragment.class)
                .ꀀ(Feature.DEFOCUS, DefocusFilter.class)
                .ꀀ(Feature.RESHAPE, ReshapeFragment.class)
                .ꀀ(Feature.FRAMES, FramesFragment.class)
                .ꀀ(Feature.TONES, TonesFragment.class)
                .ꀀ(Feature.REDEYE, RedEyeFragment.class);
        FEATURE_CLASSES = builder.ꀀ();
    }

    public static Map<Feature, Class<? extends BaseFeatureFragment>> getFeatureClasses() {
        return FEATURE_CLASSES;
    }

    public static Feature getFeature(BaseFeatureFragment fragment) {
        // The lookup uses the fragment's exact runtime class, so a subclass of a registered class
        // does not match.
        return FEATURE_CLASSES.ꀁ().get(fragment.getClass());
    }

    private static final u52f6<Integer, Feature> VIEW_ID_TO_FEATURE;

    static {
        // The keys are layout view ids. DemoPhotosFragment makes every view listed here visible.
        u5315 builder = u5314.ꀈ();
        builder.ꀀ(R.id.crop_feature,         Feature.CROP);
        builder.ꀀ(R.id.smooth_feature,       Feature.SMOOTH);
        builder.ꀀ(R.id.patch_feature,        Feature.PATCH);
        builder.ꀀ(R.id.filters_feature,      Feature.FILTERS);
        builder.ꀀ(R.id.details_feature,      Feature.DETAILS);
        builder.ꀀ(R.id.whiten_feature,       Feature.WHITEN);
        builder.ꀀ(R.id.defocus_feature,      Feature.DEFOCUS);
        builder.ꀀ(R.id.reshape_feature,      Feature.RESHAPE);
        builder.ꀀ(R.id.frames_feature,       Feature.FRAMES);
        builder.ꀀ(R.id.tones_feature,        Feature.TONES);
        builder.ꀀ(R.id.redEye_feature,       Feature.REDEYE);

        VIEW_ID_TO_FEATURE = builder.ꀀ();
    }

    /**
     * Only views present in a given layout are affected by callers iterating these keys.
     */
    public static Map<Integer, Feature> getViewIdToFeature() {
        return VIEW_ID_TO_FEATURE;
    }

    private static final Map<Feature, String> FEATURE_NAMES;

    static {
        u5325 builder = u5324.ꀋ();
        builder.ꀁ(Feature.CROP, "Crop");
        builder.ꀁ(Feature.SMOOTH, "Smooth");
        builder.ꀁ(Feature.PATCH, "Patch");
        builder.ꀁ(Feature.FILTERS, "Filters");
        builder.ꀁ(Feature.DETAILS, "Details");
        builder.ꀁ(Feature.WHITEN, "Whiten");
        builder.ꀁ(Feature.DEFOCUS, "Defocus");
        builder.ꀁ(Feature.RESHAPE, "Reshape");
        builder.ꀁ(Feature.FRAMES, "Frames");
        builder.ꀁ(Feature.TONES, "Tones");
        builder.ꀁ(Feature.REDEYE, "RedEye");

        FEATURE_NAMES = builder.ꀁ();
    }
}
