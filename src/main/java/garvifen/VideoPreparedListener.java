/*
 * Runs when asynchronous preparation ends: seeks to the fragment's saved position and marks it
 * prepared. It then either starts playback if a start was requested, clearing the request, or
 * shows the play overlay and clears the playing flag.
 */
package garvifen;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final HelpVideoFragment fragment;

    VideoPreparedListener(final HelpVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.logDebug(HelpVideoFragment.TAG, "MediaPlayer prepared");
        fragment.mediaPlayer.seekTo(fragment.currentTime);
        fragment.prepared = true;
        if (fragment.playWhenReady) {
            mp.start();
            fragment.playWhenReady = false;
            fragment.playing = true;
        } else {
            fragment.playOverlay.setVisibility(View.VISIBLE);
            fragment.playing = false;
        }
    }
}
