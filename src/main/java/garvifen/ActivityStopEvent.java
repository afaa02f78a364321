/*
 * Immutable event carrying the class of an activity that stopped; toString prints the class
 * followed by "stopped".
 */
package garvifen;

import android.app.Activity;

public class ActivityStopEvent {
    public final Class<? extends Activity> activityClass;

    public ActivityStopEvent(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public String toString() {
        return activityClass + " stopped";
    }
}
