package garvifen;

/**
 * Something that holds resources until dispose is called.
 */
public interface Disposable {
    /**
     * Frees the held resources; call once, when the holder is finished.
     */
    void dispose();
}
