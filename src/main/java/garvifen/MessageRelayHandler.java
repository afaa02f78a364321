/*
 * Message handler that passes each message straight to the controller's processMessage.
 */
package garvifen;

class MessageRelayHandler implements MessageHandler {
    final MainController controller;

    MessageRelayHandler(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessage(AdMessage message) {
        controller.processMessage(message);
    }
}
