/*
 * Immutable event naming a pressed tutorial; UsageLogger counts each one as a read notification.
 */
package garvifen;

public class TutorialPressedEvent {

    public final String name;

    public TutorialPressedEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Tutorial pressed: " + name;
    }
}
