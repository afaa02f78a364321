/*
 * Shows an ad only when the bridge's canShow check passes for the message; otherwise the message
 * is dropped.
 */
package garvifen;

class ShowAdHandler implements MessageHandler {

	final AdBridge manager;

	ShowAdHandler(AdBridge manager) {
		this.manager = manager;
	}

	@Override
	public void onMessage(final AdMessage message) {
		if (manager.canShow(message)) {
			manager.show(message);
		}
	}

}
