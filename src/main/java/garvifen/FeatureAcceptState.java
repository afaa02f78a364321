package garvifen;

/**
 * Steps of applying a feature. BillingViewModel moves through INIT, ACCEPT_REQUESTED,
 * ACCEPT_APPROVED or ACCEPT_DECLINED, FEATURE_ACCEPTED and back to INIT. FeatureState holds
 * ACCEPTING_FEATURE while the open feature fragment commits its edit.
 */
public enum FeatureAcceptState {
    /**
     * Starting and resting value for both flows.
     */
    INIT,
    ACCEPT_REQUESTED,
    ACCEPT_APPROVED,
    ACCEPT_DECLINED,
    FEATURE_ACCEPTED,
    ACCEPTING_FEATURE
}
