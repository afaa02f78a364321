/*
 * Looks up the ad named by the message's "id" field and tells its listener that the stream opened.
 * This happens only when the ad exists, has a listener and is a StreamAudio; any other case is
 * ignored.
 */
package garvifen;

import org.json.JSONObject;

class OpenAdRunnable implements Runnable {

	final OpenListenerHandler handler;
	final AdMessage request;

	OpenAdRunnable(OpenListenerHandler handler, AdMessage request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void run() {
		JSONObject data = request.getData();
		String key = JsonUtils.getString(data, "id");
		AudioPlayer ad = (AudioPlayer) handler.manager.ads.get(key);
		if (ad != null && ad.getListener() != null && ad instanceof StreamAudio) {
			((AdListener2)ad.getListener()).onStreamOpened((StreamAudio)ad);
		}
	}


}
