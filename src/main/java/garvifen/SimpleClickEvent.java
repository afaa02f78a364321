/*
 * Immutable click event with a screen and an element; toString renders "screen: element clicked".
 */
package garvifen;

public class SimpleClickEvent {

    public final String screen;
    public final String element;

    public SimpleClickEvent(String screen, String element) {
        this.screen = screen;
        this.element = element;
    }

    @Override
    public String toString() {
        return screen + ": " + element + " clicked";
    }
}
