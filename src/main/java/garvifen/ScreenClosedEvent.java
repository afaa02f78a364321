/*
 * Immutable event naming a screen that closed; toString prefixes the name with "Screen closed: ".
 */
package garvifen;

public class ScreenClosedEvent {

    public final String screenName;

    public ScreenClosedEvent(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public String toString() {
        return "Screen closed: " + screenName;
    }
}
