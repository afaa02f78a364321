/*
 * Immutable event naming the activity class that started and the intent it received; UsageLogger
 * counts each one as a session start and an open time.
 */
package garvifen;

import android.app.Activity;
import android.content.Intent;

public class ActivityStartEvent {

    public final Class<? extends Activity> activityClass;
    public final Intent intent;

    public ActivityStartEvent(Class<? extends Activity> activityClass, Intent intent) {
        this.activityClass = activityClass;
        this.intent = intent;
    }

    @Override
    public String toString() {
        return activityClass + " started with intent " + intent;
    }
}
