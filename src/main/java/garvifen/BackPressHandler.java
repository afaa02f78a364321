package garvifen;

/**
 * A screen that handles the back key before its activity does.
 */
public interface BackPressHandler {
    /**
     * Returns true when the press was consumed and the activity must not pop its back stack.
     */
    boolean onBackPressed();
}
