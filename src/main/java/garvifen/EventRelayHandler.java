/*
 * Message handler that hands every message to the controller's routeEvent.
 */
package garvifen;

class EventRelayHandler implements MessageHandler {
    final MainController controller;

    EventRelayHandler(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessage(AdMessage message) {
        controller.routeEvent(message);
    }
}
