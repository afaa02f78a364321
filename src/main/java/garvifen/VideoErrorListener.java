/*
 * Logs a player error together with its codes and releases the player. Returning false reports the
 * error to MediaPlayer as unhandled.
 */
package garvifen;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final HelpVideoFragment fragment;

    VideoErrorListener(final HelpVideoFragment helpVideoFragment) {
        this.fragment = helpVideoFragment;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.logError(HelpVideoFragment.TAG, "onError: what=" + what + " extra=" + extra);
        this.fragment.releasePlayer();
        return false;
    }
}
