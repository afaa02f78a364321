/*
 * Shows the share balloon tip anchored to the given view when run;
 * MainScreenFragment.showShareBalloon posts it to the fragment's root view.
 */
package garvifen;

import com.dravelin.garvifen.R;
import android.view.View;

class ShareBalloonRunnable implements Runnable {
    final MainScreenFragment fragment;
    final View anchor;

    ShareBalloonRunnable(MainScreenFragment fragment, View anchor) {
        this.fragment = fragment;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        fragment.showBalloonTip("share", R.string.balloon_help_tip_share, anchor);
    }

}
