/*
 * Applies a redo to the fragment's session and does nothing if there is no session. A successful
 * redo loads the session's content texture into the LTView, and the view is refreshed either way.
 */
package garvifen;

import com.dravelin.garvifen.ltview.LTView;

class RedoRefreshRunnable implements Runnable {
    final MainScreenFragment fragment;

    RedoRefreshRunnable(MainScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.hasSession()) {
            EditSession session = fragment.getSession();
            LTView ltView = fragment.getLtView();
            if (session.redo()) {
                ltView.setContent(session.getContentTexture());
            }
            ltView.refresh();
        }
    }
}
