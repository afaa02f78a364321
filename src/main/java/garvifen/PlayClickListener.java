/*
 * Starts playback on a click of the play overlay: at once if the player is prepared, otherwise by
 * setting playWhenReady so that onPrepared starts it. The overlay is faded out and hidden either
 * way, even when there is no player.
 */
package garvifen;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final HelpVideoFragment fragment;

    PlayClickListener(HelpVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new ClickEvent("Play"));
        if (this.fragment.mediaPlayer != null) {
            if (this.fragment.prepared) {
                this.fragment.mediaPlayer.start();
                this.fragment.playing = true;
            } else {
                this.fragment.playWhenReady = true;
            }
        } else {
            Logger.logError(HelpVideoFragment.TAG, "player null when trying to play");
        }
        FadeAnimations.fadeOut(this.fragment.playOverlay, this.fragment.fadeDuration);
        this.fragment.playOverlay.setVisibility(View.GONE);
    }
}
