package garvifen;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

/**
 * Accept cycle of the open feature, observed by MainFragmentActivity:
 * reset (Accept clicked) gives ACCEPT_REQUESTED; the activity approves it at once or after an ad or
 * purchase (ACCEPT_APPROVED), or it is declined (ACCEPT_DECLINED); acceptFeature gives
 * FEATURE_ACCEPTED and sets FeatureState to ACCEPTING_FEATURE so the fragment commits; finishAccept
 * returns to INIT. Lives in the application so it outlives activity recreation. Main thread only.
 */
public class BillingViewModel {

    /**
     * Never null, since the constructor sets INIT. LiveData.setValue throws when called off the
     * main thread.
     */
    private final MutableLiveData<FeatureAcceptState> state = new MutableLiveData<>();
    private final FeatureState featureState;

    public BillingViewModel(FeatureState featureState) {
        this.featureState = featureState;
        state.setValue(FeatureAcceptState.INIT);
    }

    public LiveData<FeatureAcceptState> getState() {
        return state;
    }

    /**
     * Starts a new accept cycle for the Accept click, replacing any earlier state.
     */
    public void reset() {
        // Leaves FeatureState untouched; only acceptFeature and finishAccept change it.
        state.setValue(FeatureAcceptState.ACCEPT_REQUESTED);
    }

    public void approveAccept() {
        state.setValue(FeatureAcceptState.ACCEPT_APPROVED);
    }

    /**
     * The fragment is told to commit first, then the activity closes the feature screen.
     */
    public void acceptFeature() {
        // Order matters: FeatureState is set to accepting before observers see FEATURE_ACCEPTED,
        // so the fragment finds it set when its observer runs.
        featureState.startAccepting();
        state.setValue(FeatureAcceptState.FEATURE_ACCEPTED);
    }

    public void finishAccept() {
        // Acceptance is cleared before INIT is delivered, so observers of INIT no longer see a
        // feature being accepted.
        featureState.clearAcceptance();
        state.setValue(FeatureAcceptState.INIT);
    }

    /**
     * The request is refused (paywall closed with back): the feature stays open, not applied.
     */
    public void cancelAccept() {
        // Only a pending request is declined; in any other state the call does nothing.
        if (state.getValue() == FeatureAcceptState.ACCEPT_REQUESTED) {
            state.setValue(FeatureAcceptState.ACCEPT_DECLINED);
        }
    }

    /**
     * Delivers the current state again, e.g. after a purchase changed what it leads to.
     */
    public void refresh() {
        // setValue with the same value still notifies active observers.
        state.setValue(state.getValue());
    }

    /**
     * An ad was shown, completed or dismissed: a pending request is approved.
     */
    public void notifyAdStateChanged() {
        // An ad event without a pending request is ignored.
        if (state.getValue() == FeatureAcceptState.ACCEPT_REQUESTED) {
            state.setValue(FeatureAcceptState.ACCEPT_APPROVED);
        }
    }

    /**
     * The ad could not be shown: a pending request is declined.
     */
    public void notifyAdFailed() {
        if (state.getValue() == FeatureAcceptState.ACCEPT_REQUESTED) {
            state.setValue(FeatureAcceptState.ACCEPT_DECLINED);
        }
    }
}
