// Stand-in for preference-v14's SwitchPreference (com.android.support:preference-v14 is not served):
// the settings screen's switches, handed on to preference-v7's SwitchPreferenceCompat.
package android.support.v14.preference;

import android.content.Context;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.util.AttributeSet;

public class SwitchPreference extends SwitchPreferenceCompat {
    /** Used when the preferences XML is inflated. */
    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
