/*
 * Fetches cached ad content for a placement from the shared AppState ads map and passes it to the
 * callback that owns the request. When nothing is cached, a new AdContent with status 6 is
 * delivered instead, so the callback never gets null.
 */
package garvifen;

class AdLoadTask implements Runnable {

	final AdBridge manager;
	final NativeAdListener campaign;
	final AdListener2 listener;

	AdLoadTask(AdBridge manager, NativeAdListener campaign, AdListener2 listener) {
		this.manager = manager;
		this.campaign = campaign;
		this.listener = listener;
	}

	@Override
	public void run() {
		// A null campaign selects the listener, which also supplies the placement key.
		boolean isAds = campaign == null;
		String placementKey = isAds ? listener.placementKey : campaign.placementKey;
		AdContent ad = (AdContent) AppState.getInstance().getAds().get(placementKey);
		if (ad == null) {
			ad = new AdContent(placementKey);
			ad.setStatus(6);
		}

		if (isAds) {
			listener.onAdContentReady(ad);
		}
		else {
			campaign.onAdContentReady(ad);
		}
	}

}
