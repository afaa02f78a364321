package garvifen;

import com.dravelin.garvifen.ltview.LTView;

/**
 * Detaches drawing and discards the session's edits by resetting to its content.
 */
class LeaveFeatureRunnable implements Runnable {
    final BaseFeatureFragment fragment;
    // Taken when made: back pops the feature, which drops both, before the GL thread runs this.
    private final LTView ltView;
    private final EditSession session;

    LeaveFeatureRunnable(BaseFeatureFragment fragment) {
        this.fragment = fragment;
        ltView = fragment.getLtView();
        session = fragment.hasSession() ? fragment.getSession() : null;
    }

    @Override
    public void run() {
        ltView.setDrawDelegate(null);
        if (session != null) {
            session.releaseAttributes();
            session.resetToContent();
        }
    }
}
