package garvifen;

import android.view.MotionEvent;

import com.dravelin.garvifen.ltview.LTView;

class FeatureTouchListener implements TouchListener {

    final PatchFragment patchFragment;

    FeatureTouchListener(PatchFragment patchFragment) {
        this.patchFragment = patchFragment;
    }

    @Override
    public boolean onTouch(LTView ltView, MotionEvent startEvent) {
        // Each detector is called in its own statement so all three see every event. Writing them
        // inside one || would skip the later detectors.
        boolean r1 = patchFragment.gestureDetector.handleTouch(startEvent);
        boolean r2 = patchFragment.scaleDetector.onTouchEvent(startEvent);
        boolean r3 = patchFragment.rotationDetector.onTouchEvent(startEvent);
        return r1 || r2 || r3;
    }
}
