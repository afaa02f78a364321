/*
 * Handles close messages by running CloseAdRunnable in the background, which notifies the stream's
 * listener.
 */
package garvifen;

class CloseListenerHandler implements MessageHandler {

	final AdBridge manager;

	CloseListenerHandler(AdBridge manager) {
		this.manager = manager;
	}

	@Override
	public void onMessage(final AdMessage message) {
		CommonUtils.runInBackground(new CloseAdRunnable(this, message));
	}

}
