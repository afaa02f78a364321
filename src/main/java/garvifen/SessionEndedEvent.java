/*
 * Immutable event recording which named session ended and why, printed as, for example, "edit
 * ended by accept".
 */
package garvifen;

import com.google.common.base.Preconditions;

public class SessionEndedEvent {

    public final String sessionName;
    public final SessionEndReason endReason;

    public SessionEndedEvent(String sessionName, SessionEndReason endReason) {
        // Both fields are required. A null name or reason throws NullPointerException here, so
        // toString can call getValue without a check.
        this.sessionName = Preconditions.checkNotNull(sessionName);
        this.endReason = Preconditions.checkNotNull(endReason);
    }

    @Override
    public String toString() {
        return sessionName + " ended by " + endReason.getValue();
    }
}
