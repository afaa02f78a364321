/*
 * Marker event with no data; UsageLogger raises the attributions counter for each one it receives.
 */
package garvifen;

public class AttributionEvent {

    public AttributionEvent() {}

    @Override
    public String toString() {
        return "Attribution";
    }
}
