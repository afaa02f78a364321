/*
 * Holds the time an ad was clicked; toString turns it into a readable log line.
 */
package garvifen;

import java.util.Date;

public class AdClickedUsageEvent {

    public final Date date;

    public AdClickedUsageEvent(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "Ad clicked at " + date.toString();
    }
}
