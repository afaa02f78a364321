/*
 * Releases the feature's stroke, first waiting for its pending future; does nothing when none
 * exists.
 */
package garvifen;

class DestroyTask implements Runnable {

    final PainterFeature fragment;

	DestroyTask(PainterFeature fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.pendingStroke != null) {
			Stroke stroke = fragment.getStrokeResult();
			stroke.release();
		}
	}
}
