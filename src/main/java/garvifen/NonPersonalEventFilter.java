package garvifen;

import com.dravelin.garvifen.logging.events.BaseEvent;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A filter that returns false for events that are not tagged as NON_PERSONAL if & only if the
 * user has not provided usage data consent.
 */
public final class NonPersonalEventFilter implements Filter<BaseEvent> {

    private final AnalyticsUsageConsent consent;

    /**
     * The consent object is required; it is queried on every test call.
     */
    public NonPersonalEventFilter(AnalyticsUsageConsent analyticsUsageConsent) {
        Intrinsics.checkParameterIsNotNull(analyticsUsageConsent, "analyticsUsageConsent");
        this.consent = analyticsUsageConsent;
    }

    // Default-argument constructor: bit 0 of the mask selects the shared consent instance.
    public NonPersonalEventFilter(AnalyticsUsageConsent analyticsUsageConsent, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? defaultConsent() : analyticsUsageConsent);
    }

    /**
     * Uses the shared AnalyticsUsageConsent.getInstance() as the consent source.
     */
    public NonPersonalEventFilter() {
        this(null, 1, null);
    }

    @Override
    public boolean test(BaseEvent event) {
        // Consent is read per call, so a change takes effect on the next event. With consent,
        // every event passes, even null.
        if (!this.consent.isConsentGiven()) {
            if (event == null) {
                // Without consent, a null event throws instead of being filtered out.
                Intrinsics.throwNpe();
            }
            if (!event.getEventTags().contains(BaseEvent.EventTag.NON_PERSONAL)) {
                return false;
            }
        }
        return true;
    }

    private static AnalyticsUsageConsent defaultConsent() {
        AnalyticsUsageConsent consent = AnalyticsUsageConsent.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(consent, "AnalyticsUsageConsent.getInstance()");
        return consent;
    }
}
