/*
 * Applies an undo to the fragment's session and does nothing if there is no session. A successful
 * undo loads the session's content texture into the LTView, and the view is refreshed either way.
 */
package garvifen;

import com.dravelin.garvifen.ltview.LTView;

class UndoRefreshRunnable implements Runnable {
    final MainScreenFragment fragment;

    UndoRefreshRunnable(MainScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.hasSession()) {
            EditSession session = fragment.getSession();
            LTView ltView = fragment.getLtView();
            if (session.undo()) {
                ltView.setContent(session.getContentTexture());
            }
            ltView.refresh();
        }
    }
}
