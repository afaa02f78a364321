/*
 * Passes impression messages straight to the bridge's impression method with no checks of its own.
 */
package garvifen;

class ImpressionHandler implements MessageHandler {

	final AdBridge manager;

	ImpressionHandler(AdBridge manager) {
		this.manager = manager;
	}

	@Override
	public void onMessage(final AdMessage message) {
		manager.impression(message);
	}

}
