/*
 * Immutable holder of one message string; toString returns that string as is.
 */
package garvifen;

public class RawLogMessage {

    public final String message;

    public RawLogMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
