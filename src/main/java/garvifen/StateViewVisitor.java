/*
 * Stores each visited view's enabled, selected, visibility and alpha in a four-entry bundle under
 * StateSaver's prefix plus its id. Views without a positive id, such as View.NO_ID, are skipped,
 * and views sharing an id overwrite one another, the last visited winning.
 */
package garvifen;

import android.os.Bundle;
import android.view.View;

class StateViewVisitor implements ViewVisitor {

        final StateSaver saver;
        final Bundle state;

        StateViewVisitor(StateSaver saver, Bundle state) {
            this.saver = saver;
            this.state = state;
        }

        @Override
        public void visit(View view) {
            int viewId = view.getId();
            if (viewId > 0) {
                Bundle bundle = new Bundle(4);
                bundle.putBoolean("enabled", view.isEnabled());
                bundle.putBoolean("selected", view.isSelected());
                bundle.putInt("visibility", view.getVisibility());
                bundle.putFloat("alpha", view.getAlpha());
                state.putBundle(StateSaver.STATE_KEY_PREFIX + viewId, bundle);
            }
        }
}
