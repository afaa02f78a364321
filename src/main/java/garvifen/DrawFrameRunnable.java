/*
 * Carries one frame choice (preset, index, compare flag) to the background runner, which hands it
 * to the renderer and then requests a redraw.
 */
package garvifen;

class DrawFrameRunnable implements Runnable {
    final FramesFragment fragment;
    final Preset frameType;
    final int frameIndex;
    final boolean showCompare;

    DrawFrameRunnable(FramesFragment fragment, Preset frameType, int frameIndex, boolean showCompare) {
        this.fragment = fragment;
        this.frameType = frameType;
        this.frameIndex = frameIndex;
        this.showCompare = showCompare;
    }

    @Override
    public void run() {
        fragment.renderer.setFrame(frameType, frameIndex, showCompare);
        // setFrame only stores the choice, and textures are loaded inside FrameRenderer.draw, so
        // the new frame appears only once this redraw runs.
        fragment.getLtView().setNeedsDisplayContent(null);
    }
}
