/*
 * Passes click messages straight to the bridge's click method on the calling thread.
 */
package garvifen;

class ClickHandler implements MessageHandler {

	final AdBridge manager;

	ClickHandler(AdBridge manager) {
		this.manager = manager;
	}

	@Override
	public void onMessage(final AdMessage message) {
		manager.click(message);
	}

}
