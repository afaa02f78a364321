/*
 * Message handler that passes each message, together with its controller, to the static
 * MainController.dispatchMessage.
 */
package garvifen;

class MessageForwarder implements MessageHandler {
    final MainController controller;

    MessageForwarder(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessage(AdMessage message) {
        MainController.dispatchMessage(controller, message);
    }
}
