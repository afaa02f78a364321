/*
 * Turns detector callbacks into crop-model work queued on the background thread: pinches become
 * zoom steps, one-finger drags become crop moves, and a touch-down picks the edges a drag will
 * move. Touch positions and the current navigation model are captured on the UI thread and handed
 * to each task; onDown fades the grid in, onTouchEnd fades it out, and begin and end events are
 * logged.
 */
package garvifen;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class CropGestureListener extends DefaultGestureListener implements ScaleGestureDetector.OnScaleGestureListener
{
    final CropFragment fragment;
    CropGestureListener(CropFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // getScaleFactor is relative to the previous scale event, so each queued ScaleRunnable
        // applies one small step, not the whole pinch.
        float factor = detector.getScaleFactor();
        fragment.runOnBackground(new ScaleRunnable(this, factor));
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Logger.post(new RawLogMessage("Crop scale begin"));
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Logger.post(new RawLogMessage("Crop scale end"));
    }

    @Override
    public boolean onScroll(MotionEvent firstEvent, MotionEvent event, final float distanceX, final float distanceY) {
        // Drags with two or more pointers are not applied, so a pinch does not also move the crop.
        if(event.getPointerCount() > 1) {
            //ignore multi-contact event
            return false;
        }

        final NavigationModel storedModel = fragment.getLtView().getCurrentFrameNavigationModel();
        fragment.runOnBackground(new ScrollRunnable(this, distanceX, distanceY, storedModel));
        return true;
    }

    @Override
    public void onScrollStart() {
        Logger.post(new RawLogMessage("Crop scroll begin"));
        super.onScrollStart();
    }

    @Override
    public void onScrollEnd() {
        Logger.post(new RawLogMessage("Crop scroll end"));
        super.onScrollEnd();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        final float x = e.getX();
        final float y = e.getY();
        final NavigationModel storedModel = fragment.getLtView().getCurrentFrameNavigationModel();
        fragment.runOnBackground(new DownRunnable(this, x, y, storedModel));
        fragment.animateOverlay(true);
        return false;
    }

    @Override
    public void onTouchEnd(MotionEvent e) {
        fragment.animateOverlay(false);
    }
}
