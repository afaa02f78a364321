/*
 * Passes dismiss messages straight to the bridge's dismiss method with no checks of its own.
 */
package garvifen;

class DismissHandler implements MessageHandler {

	final AdBridge manager;

	DismissHandler(AdBridge manager) {
		this.manager = manager;
	}

	@Override
	public void onMessage(final AdMessage message) {
		manager.dismiss(message);
	}

}
