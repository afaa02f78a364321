/*
 * Immutable click event naming a screen, a group within it and the element; toString renders
 * "screen: group/element clicked".
 */
package garvifen;

public class DetailedClickEvent {

    public final String screen;
    public final String group;
    public final String element;

    public DetailedClickEvent(String screen, String group, String element) {
        this.screen = screen;
        this.group = group;
        this.element = element;
    }

    @Override
    public String toString() {
        return screen + ": " + group + "/" + element + " clicked";
    }
}
