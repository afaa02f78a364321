/*
 * Handles click-complete messages by running ClickCompleteRunnable in the background and passing
 * this handler so it can reach the bridge's ads.
 */
package garvifen;

class ClickCompleteHandler implements MessageHandler {

	final AdBridge manager;

	ClickCompleteHandler(AdBridge manager) {
		this.manager = manager;
	}

	@Override
	public void onMessage(final AdMessage message) {
		CommonUtils.runInBackground(new ClickCompleteRunnable(this, message));
	}

}
