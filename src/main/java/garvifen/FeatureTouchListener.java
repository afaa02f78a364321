/*
 * Feeds each touch event on the view to the fragment's three gesture detectors.
 */
package garvifen;

import android.view.MotionEvent;

import com.dravelin.garvifen.ltview.LTView;

class FeatureTouchListener implements TouchListener {

    final PatchFragment patchFragment;

    FeatureTouchListener(PatchFragment patchFragment) {
        this.patchFragment = patchFragment;
    }

    @Override
    public boolean onTouch(LTView ltView, MotionEvent event) {
        // All three detectors run before their results are combined, so each one sees every event;
        // short-circuiting would starve the later ones.
        boolean moved = patchFragment.gestureDetector.handleTouch(event);
        boolean scaled = patchFragment.scaleDetector.onTouchEvent(event);
        boolean rotated = patchFragment.rotationDetector.onTouchEvent(event);
        return moved || scaled || rotated;
    }
}
