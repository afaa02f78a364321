/*
 * Handles the first pre-draw after each resume: it unregisters itself, lets the fragment react,
 * and posts any pending update and draw-delegate setup to the view's queue.
 */
package garvifen;

import android.view.View;
import android.view.ViewTreeObserver;

class FeaturePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        FeaturePreDrawListener(BaseFeatureFragment fragment) {
            this.fragment = fragment;
        }

        final BaseFeatureFragment fragment;

        @Override
        public boolean onPreDraw() {
            final View view = fragment.getView();
            PreDrawListeners.removePreDrawListener(view, this);
            fragment.onPreDrawDone();

            if (fragment.pendingUpdate) {
                view.post(fragment.updateRunnable);
            }

            if (fragment.sessionReady && !fragment.drawDelegateSet) {
                view.post(fragment.drawRunnable);
            }

            // A session that loads after this point sees the flag and posts the runnables itself,
            // since this listener is gone.
            fragment.viewPreDrawn = true;
            return true;
        }
}
