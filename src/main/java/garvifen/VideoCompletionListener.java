/*
 * When the video reaches its end, shows the play overlay again and clears the playing flag, so a
 * restart goes through the play button.
 */
package garvifen;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final HelpVideoFragment fragment;

    VideoCompletionListener(final HelpVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.playOverlay.setVisibility(View.VISIBLE);
        fragment.playing = false;
    }
}
