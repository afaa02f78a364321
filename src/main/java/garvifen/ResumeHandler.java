/*
 * Passes resume messages straight to the bridge's resume method.
 */
package garvifen;

class ResumeHandler implements MessageHandler {

	final AdBridge manager;

	ResumeHandler(AdBridge manager) {
		this.manager = manager;
	}

	@Override
	public void onMessage(final AdMessage message) {
		manager.resume(message);
	}

}
