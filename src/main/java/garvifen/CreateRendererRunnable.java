/*
 * Builds the fragment's frame renderer from the session's working and original textures;
 * FramesFragment queues it on the background runner on each update.
 */
package garvifen;

class CreateRendererRunnable implements Runnable {
    final FramesFragment fragment;

    CreateRendererRunnable(FramesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EditSession session = fragment.getSession();
        fragment.renderer = new FrameRenderer(session.getWorkingTexture(), session.getOriginalTexture(), fragment.getResources());
    }
}
