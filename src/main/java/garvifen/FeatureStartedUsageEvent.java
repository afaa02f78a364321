/*
 * Event that a feature started; it keeps a non-null feature and prints as "<feature> started".
 */
package garvifen;

import com.dravelin.garvifen.Feature;
import com.google.common.base.Preconditions;

public class FeatureStartedUsageEvent {

    public final Feature feature;

    public FeatureStartedUsageEvent(Feature feature) {
        // A null feature throws NullPointerException here, so toString never meets null.
        this.feature = Preconditions.checkNotNull(feature);
    }

    @Override
    public String toString() {
        return feature.toString() + " started";
    }
}
