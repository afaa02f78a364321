/*
 * Acknowledges a message by replying with a new JSON object whose "success" is true, ignoring the
 * incoming data.
 */
package garvifen;

import org.json.JSONObject;

class ReplySuccessHandler implements MessageHandler {

	final AdBridge manager;

	ReplySuccessHandler(AdBridge manager) {
		this.manager = manager;
	}

	@Override
	public void onMessage(final AdMessage message) {
		JSONObject data = JsonUtils.createObject();
		JsonUtils.putBoolean(data, "success", true);
		AdMessage reply = message.reply(data);
		reply.send();
	}

}
