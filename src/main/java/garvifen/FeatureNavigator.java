package garvifen;

import com.dravelin.garvifen.Feature;

/**
 * Records feature screens being left. A feature closed without applying (open == false) is logged
 * as ended and not accepted; an applied one is logged by the activity.
 */
public class FeatureNavigator {

    private final AnalyticsManager analyticsManager;

    public FeatureNavigator(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    /**
     * Only leaving without applying is recorded; open == true or a null feature does nothing.
     */
    public void openFeature(Feature feature, boolean open) {
        if (!open && feature != null) {
            analyticsManager.logFeatureEnded(feature, false);
        }
    }
}
