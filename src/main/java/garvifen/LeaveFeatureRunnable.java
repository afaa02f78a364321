package garvifen;

/**
 * Detaches drawing and discards the session's edits by resetting to its content.
 */
class LeaveFeatureRunnable implements Runnable {
    final BaseFeatureFragment fragment;

    LeaveFeatureRunnable(BaseFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getLtView().setDrawDelegate(null);
        if (fragment.hasSession()) {
            EditSession session = fragment.getSession();
            session.releaseAttributes();
            session.resetToContent();
        }
    }
}
