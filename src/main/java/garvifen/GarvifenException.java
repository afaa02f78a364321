/*
 * Checked exception whose constructors take nothing, a message, or a message with a cause.
 */
package garvifen;

public class GarvifenException extends Exception {
    public GarvifenException() {
    }

    public GarvifenException(String message) {
        super(message);
    }

    public GarvifenException(String message, Throwable cause) {
        super(message, cause);
    }
}
