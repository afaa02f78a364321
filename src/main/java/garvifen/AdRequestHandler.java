/*
 * Message handler that passes every message it receives to the controller's startAdRequest.
 */
package garvifen;

class AdRequestHandler implements MessageHandler {
    final MainController controller;

    AdRequestHandler(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessage(AdMessage message) {
        controller.startAdRequest(message);
    }
}
