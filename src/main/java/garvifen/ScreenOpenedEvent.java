/*
 * Immutable event naming a screen that opened; toString prefixes the name with "Screen opened: ".
 */
package garvifen;

public class ScreenOpenedEvent {
    public final String screenName;

    public ScreenOpenedEvent(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public String toString() {
        return "Screen opened: " + screenName;
    }
}
