/*
 * Immutable wrapper for one log message string, which toString returns unchanged.
 */
package garvifen;

public class PlainLogMessage {

    public final String message;

    public PlainLogMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
