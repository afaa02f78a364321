package garvifen;

/**
 * Callbacks for render size changes, drawing a frame, setting up the GL state and releasing.
 */
public interface RenderListener {
    void onSizeChanged(int width, int height);

    void onDrawFrame();

    void onSetUp();

    void onRelease();
}
