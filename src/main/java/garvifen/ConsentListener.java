package garvifen;

/**
 * Called when a consent preference changes.
 */
public interface ConsentListener {
    /**
     * Carries no value: which preference changed is not passed in.
     */
    void run();
}
