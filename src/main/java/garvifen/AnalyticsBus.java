/*
 * Sink for analytics events: send accepts one, flush pushes out pending ones.
 */
package garvifen;

import com.dravelin.garvifen.logging.events.BaseEvent;

public interface AnalyticsBus {
    void flush();

    void send(BaseEvent baseEvent);
}
