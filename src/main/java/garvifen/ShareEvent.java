/*
 * Immutable event naming where content was shared; UsageLogger treats the target "Gallery" as a
 * save.
 */
package garvifen;

public class ShareEvent {
    public final String target;

    public ShareEvent(String target) {
        this.target = target;
    }

    @Override
    public String toString() {
        return "Share to: " + target;
    }
}
