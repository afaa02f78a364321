/*
 * Handles open messages by running OpenAdRunnable in the background, which notifies the stream's
 * listener.
 */
package garvifen;

class OpenListenerHandler implements MessageHandler {

	final AdBridge manager;

	OpenListenerHandler(AdBridge manager) {
		this.manager = manager;
	}

	@Override
	public void onMessage(final AdMessage message) {
		CommonUtils.runInBackground(new OpenAdRunnable(this, message));
	}

}
