/*
 * Watches global layout passes of the video container and copies its width and height into the
 * fragment only when either changed, then re-fits the video. Unchanged layouts do no work, so the
 * layout request made by updateVideoLayout does not repeat endlessly.
 */
package garvifen;

import android.view.ViewTreeObserver;

class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HelpVideoFragment fragment;

    VideoLayoutListener(final HelpVideoFragment helpVideoFragment) {
        this.fragment = helpVideoFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (this.fragment.containerWidth != this.fragment.videoContainer.getWidth() ||
                this.fragment.containerHeight != this.fragment.videoContainer.getHeight()) {
            this.fragment.containerWidth = this.fragment.videoContainer.getWidth();
            this.fragment.containerHeight = this.fragment.videoContainer.getHeight();
            this.fragment.updateVideoLayout();
        }
    }
}
