/*
 * Turns single-finger touches on the LTView into painted segments for the feature's
 * StrokeController. A down starts a stroke at the touch point mapped into texture coordinates,
 * each move far enough from the last point adds one segment, and up or cancel finishes the stroke.
 * The first segment must clear downSpacing and later ones moveSpacing. Once the finger travels
 * past navigationSlop from the down point, view navigation is turned off until the stroke ends.
 */
package garvifen;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.dravelin.garvifen.ltview.LTView;

public class PainterTouchDelegate implements TouchListener {
	final PainterFeature provider;

	public PainterTouchDelegate(PainterFeature provider) {
		this.provider = provider;

		// All three thresholds are dimension resources in pixels: downSpacing gates the first
		// segment of a stroke, moveSpacing every later one.
		float slop = provider.getResources().getDimension(2131165553);
		float touchSlop = provider.getResources().getDimension(2131165552);
		downSpacing = slop;
		moveSpacing = touchSlop;
		navigationSlop = provider.getResources().getDimension(2131165554);
	}

	@Override
	public boolean onTouch(final LTView ltView, MotionEvent event) {
		// Events are still reported as handled, by returning true, while outside feature mode or
		// locked.
		if (provider.getMode() != FragmentMode.FEATURE) {
			return true;
		}

		if (provider.isLocked()) {
			return true;
		}

		NavigationModel navigationModel = ltView.getCurrentFrameNavigationModel();
		final StrokeController strokeController = provider.getStrokeController();

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: {
				// On a second finger the count is already above 1, so only a lone first touch
				// starts a stroke.
				if (event.getPointerCount() > 1) {
					// Only draw using the first finger.
					break;
				}

				// A stroke left open without an up event is finished before a new one begins.
				if (provider.isStrokeActive()) {
					strokeController.finish();
					provider.setStrokeActive(false);
				}

				provider.notifyTouch(ltView, (int) event.getX(), (int) event.getY());
												   // Maps the screen point into texture coordinates,
												   // filling lastPoint.
												   navigationModel.inverseMapPoint(event.getX(), event.getY(), lastPoint);
				strokeController.setScale(navigationModel.getScale());

				// downPoint anchors the navigation-slop check, and the first segment must exceed
				// downSpacing.
				downPoint.set(lastPoint);
				previousSpacing = downSpacing;
				provider.setStrokeActive(true);

				break;
			}

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Any finger lifting ends the stroke, and two-finger navigation is restored.
				if (provider.isStrokeActive()) {
					strokeController.finish();
					provider.setStrokeActive(false);
					ltView.setNavigationMode(TouchMode.TWO_FINGERS);
				}
				break;
			case MotionEvent.ACTION_CANCEL: {
				Logger.logInfo(provider.featureName, "Received ACTION_CANCEL, pretending it's ACTION_UP");
				if (provider.isStrokeActive()) {
					strokeController.finish();
					provider.setStrokeActive(false);
					ltView.setNavigationMode(TouchMode.TWO_FINGERS);
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// Moves are ignored when no stroke is active or more than one finger is down.
				if (!provider.isStrokeActive() || event.getPointerCount() != 1) {
					break;
				}

				provider.notifyTouch(ltView, (int) event.getX(), (int) event.getY());
												   navigationModel.inverseMapPoint(event.getX(), event.getY(), currentPoint);

				// Check whether we've moved enough.
				float scale = navigationModel.getScale();
				// Distance is measured in texture units and multiplied by scale to compare in
				// screen units: 4 texture units at scale 2 is 8, which must exceed the spacing.
				if (!((float) Math
						.hypot(currentPoint.x - lastPoint.x, currentPoint.y - lastPoint.y) * scale > previousSpacing)) {
					break;
				}

				strokeController.addSegment(new PointF(lastPoint.x, lastPoint.y),
										   new PointF(currentPoint.x, currentPoint.y));
				lastPoint.set(currentPoint);

				// Keep track of the previous spacing, to know when it's time to add another dab.
				previousSpacing = moveSpacing;

				// Compared in unscaled texture units from the down point; past the slop,
				// navigation stays off until up or cancel restores it.
				if ((ltView.getNavigationMode() != TouchMode.NONE) &&
					(Math.hypot(currentPoint.x - downPoint.x, currentPoint.y - downPoint.y) > navigationSlop)) {
					ltView.setNavigationMode(TouchMode.NONE);
				}

				break;
			}
		}

		return true;
	}

	// Invariant: lastPoint contains the last point, in texture coordinates.
	private final PointF lastPoint = new PointF();
	/**
	 * Scratch point reused for each move.
	 */
	private final PointF currentPoint = new PointF();

	private final PointF downPoint = new PointF();
	private final float downSpacing;
	private final float moveSpacing;
	private final float navigationSlop;
	/**
	 * downSpacing right after a down, moveSpacing after the first segment.
	 */
	private float previousSpacing;
}
