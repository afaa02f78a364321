/*
 * Holds the time an ad was shown; toString turns it into a readable log line.
 */
package garvifen;

import java.util.Date;

public class AdShownUsageEvent {

    public final Date date;

    public AdShownUsageEvent(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "Ad shown at " + date.toString();
    }
}
