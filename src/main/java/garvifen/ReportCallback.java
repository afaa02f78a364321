/*
 * Receives the outcome of each analytics task AnalyticsManager submits, ignoring success and
 * logging any failure with its stack trace under the AnalyticsManager tag.
 */
package garvifen;

import com.google.common.util.concurrent.FutureCallback;

class ReportCallback implements FutureCallback<Object> {
    final AnalyticsManager analyticsManager;

    ReportCallback(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onFailure(Throwable exc) {
        Logger.logErrorWithStack("AnalyticsManager", "Error submitting analytics report: " + exc, exc);
    }
}
