/*
 * Stores the "version" string from a message in the controller settings, forwards it to the
 * ConnectionManager when one exists, and logs it.
 */
package garvifen;

class ControllerVersionHandler implements MessageHandler {
    final MainController controller;

    ControllerVersionHandler(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessage(AdMessage message) {
        controller.settings.version = JsonUtils.getString(message.getData(), "version");
        // Without a ConnectionManager instance, the version is kept only in settings.
        if (ConnectionManager.instance != null) {
            ConnectionManager.instance.setControllerVersion(controller.settings.version);
        }
        new LogBuilder().append("Controller version: ").append(controller.settings.version).log(LogLevel.INFO);
    }
}
