/*
 * Message handler that calls MainController.updateDisplay for its controller with both flags true,
 * whatever the message holds.
 */
package garvifen;

class ResetDisplayHandler implements MessageHandler {
    final MainController controller;

    ResetDisplayHandler(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessage(AdMessage message) {
        MainController.updateDisplay(controller, true, true);
    }
}
