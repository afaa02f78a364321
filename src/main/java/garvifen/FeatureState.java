package garvifen;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

/**
 * Application-wide accept flag of the open feature. ACCEPTING_FEATURE tells the feature fragment
 * to commit its edit (BaseFeatureFragment.finishFeature), which then clears it back to INIT.
 * Changed on the main thread only.
 */
public class FeatureState {

    private final MutableLiveData<FeatureAcceptState> acceptState = new MutableLiveData<>();

    public FeatureState() {
        // LiveData.setValue must run on the main thread, so this object must be created there.
        acceptState.setValue(FeatureAcceptState.INIT);
    }

    public LiveData<FeatureAcceptState> getAcceptState() {
        return acceptState;
    }

    void startAccepting() {
        acceptState.setValue(FeatureAcceptState.ACCEPTING_FEATURE);
    }

    public void clearAcceptance() {
        // Skipped when already INIT, so observers are not told of an unchanged value.
        if (acceptState.getValue() != FeatureAcceptState.INIT) {
            acceptState.setValue(FeatureAcceptState.INIT);
        }
    }
}
