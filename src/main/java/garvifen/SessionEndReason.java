/*
 * Three ways a session can end, each paired with the lowercase text that getValue returns for
 * output.
 */
package garvifen;

public enum SessionEndReason {

    ACCEPT("accept"),
    DISCARD("discard"),
    PAUSE("pause");

    private final String value;

    SessionEndReason(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
