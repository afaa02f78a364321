/*
 * Pairs a tracked view with its cached hit bounds; null bounds mean they are not yet computed.
 */
package garvifen;

import android.graphics.RectF;
import android.view.View;

class TouchTarget {
    public final View view;
    public RectF bounds;

    public TouchTarget(View view, RectF bounds) {
        this.view = view;
        this.bounds = bounds;
    }
}
