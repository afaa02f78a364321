/*
 * Registers itself for "CustomMessage.controller_send" when constructed. It then hands each
 * message's "type" and "message" strings to a CustomMessageRunnable that runs in the background.
 */
package garvifen;

import org.json.JSONObject;

class CustomMessageListener implements MessageHandler {

    CustomMessageListener() {
        AppState.addListener("CustomMessage.controller_send", this);
    }

    @Override
    public void onMessage(AdMessage message) {
        JSONObject data = message.getData();
        // The "type" value is held in filePath and passed as the runnable's third argument.
        String filePath = JsonUtils.getString(data, "type");
        String string = JsonUtils.getString(data, "message");
        CommonUtils.runInBackground(new CustomMessageRunnable(this, string, filePath));
    }
}
