/*
 * Pauses the video fragment on a click; the fragment ignores it unless playback is running.
 */
package garvifen;

import android.view.View;

class PauseClickListener implements View.OnClickListener {

    final HelpVideoFragment fragment;

    PauseClickListener(final HelpVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pause();
    }
}
