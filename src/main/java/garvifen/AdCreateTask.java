/*
 * Builds an audio ad, stores it in the bridge's ads map under the placement key, fills its
 * advertiser name, title, description and thumbnail path from the JSON data, prepares it, then
 * reports it ready. A non-null campaign selects a plain AudioPlayer and the campaign callback; a
 * null campaign selects a StreamAudio and the listener callback.
 */
package garvifen;

import android.app.Activity;

import org.json.JSONObject;

class AdCreateTask implements Runnable {

	final AdBridge manager;
	final NativeAdListener campaign;
	final Activity activity;
	final AdMessage request;
	final String placementKey;
	final AdListener2 listener;
	final JSONObject adData;

	AdCreateTask(AdBridge manager, NativeAdListener campaign, Activity activity, AdMessage request, String placementKey, AdListener2 listener, JSONObject data) {
		this.manager = manager;
		this.campaign = campaign;
		this.activity = activity;
		this.request = request;
		this.placementKey = placementKey;
		this.listener = listener;
		this.adData = data;
	}

	@Override
	public void run() {
		AudioPlayer ad;
		if (campaign != null) {
			ad = new AudioPlayer(activity, request, campaign);
			// The ad is stored before its fields are set, before prepare() and before any ready
			// callback fires.
			manager.ads.put(placementKey, ad);
		}
		else {
			ad = new StreamAudio(activity, request, listener);
			manager.ads.put(placementKey, ad);
		}
		ad.setAdvertiserName(JsonUtils.getString(adData, "name"));
		ad.setTitle(JsonUtils.getString(adData, "title"));
		ad.setDescription(JsonUtils.getString(adData, "description"));
		ad.setImageFilepath(JsonUtils.getString(adData, "thumb_filepath"));

		ad.prepare();

		if (campaign != null) {
			campaign.onAudioReady(ad);
		}
		else {
			// This cast holds because a null campaign always takes the branch above that
			// constructs a StreamAudio.
			listener.onStreamReady((StreamAudio)ad);
		}
	}

}
