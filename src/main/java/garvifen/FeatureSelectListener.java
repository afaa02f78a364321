/*
 * Receives the Feature that MainScreenFragment maps from a tapped button.
 */
package garvifen;

import com.dravelin.garvifen.Feature;

public interface FeatureSelectListener {
    void onFeatureSelected(Feature feature);
}
