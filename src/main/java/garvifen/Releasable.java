package garvifen;

/**
 * An object holding GL or native resources that must be freed explicitly.
 */
public interface Releasable {
    /**
     * Frees the resources. Must run on the GL thread for GL objects.
     */
    void release();
}
