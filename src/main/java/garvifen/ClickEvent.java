/*
 * Immutable click event holding element, action and screen. The one-argument form sets action to
 * "clicked" and leaves screen null, so toString then begins with "null: ".
 */
package garvifen;

public class ClickEvent {

    public final String element;
    public final String action;
    public final String screen;

    public ClickEvent(String element) {
        this.element = element;
        this.action = "clicked";
        this.screen = null;
    }

    public ClickEvent(String element, String action, String screen) {
        this.element = element;
        this.action = action;
        this.screen = screen;
    }

    @Override
    public String toString() {
        return screen + ": " + element + " " + action;
    }
}
