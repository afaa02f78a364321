/*
 * Logs as an error each event the Guava EventBus reports as having no subscriber.
 */
package garvifen;

import com.google.common.eventbus.DeadEvent;
import com.google.common.eventbus.Subscribe;

public class DeadEventLogger {
    @Subscribe
    public void logDeadEvent(DeadEvent deadEvent) {
        Logger.logError("DeadEventLogger", deadEvent.getEvent().toString());
    }
}
