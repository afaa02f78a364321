/*
 * Finds the audio ad named by the message's "id" field, stops it, and replies with the same data
 * it received. If no ad is stored under that key, nothing is stopped and no reply is sent.
 */
package garvifen;

import org.json.JSONObject;

class ClickCompleteRunnable implements Runnable {

	final ClickCompleteHandler handler;
	final AdMessage request;

	ClickCompleteRunnable(ClickCompleteHandler handler, AdMessage request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void run() {
		JSONObject data = request.getData();
		String key = JsonUtils.getString(data, "id");
		AudioPlayer ad = (AudioPlayer) handler.manager.ads.get(key);
		if (ad != null) {
			ad.stop();
			AdMessage reply = request.reply(data);
			reply.send();
		}
	}


}
