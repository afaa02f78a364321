package garvifen;

/**
 * Callbacks for render size changes and the start, stop and release lifecycle.
 */
public interface RenderListener {
    void onSizeChanged(int width, int height);

    void onStart();

    void onStop();

    void onRelease();
}
