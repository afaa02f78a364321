/*
 * Stores the player's reported video size in the fragment and re-fits the view; the layout only
 * changes once the container size is also known.
 */
package garvifen;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    final HelpVideoFragment fragment;

    VideoSizeListener(final HelpVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        this.fragment.videoWidth = mp.getVideoWidth();
        this.fragment.videoHeight = mp.getVideoHeight();
        this.fragment.updateVideoLayout();
    }
}
