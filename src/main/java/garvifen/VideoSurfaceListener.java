/*
 * Connects the TextureView's surface lifecycle to the video fragment: a new SurfaceTexture creates
 * the Surface and player, and its destruction releases both, with the fragment's return value
 * passed on. Size changes and frame updates are ignored.
 */
package garvifen;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

    final HelpVideoFragment fragment;

    VideoSurfaceListener(final HelpVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        this.fragment.createVideoSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        return this.fragment.onSurfaceDestroyed();
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
    }
}
