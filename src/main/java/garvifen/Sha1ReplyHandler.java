/*
 * Replies to a message with the SHA-1 of its "data" string, placed under the key "sha1" in the
 * reply object.
 */
package garvifen;

import org.json.JSONObject;

class Sha1ReplyHandler implements MessageHandler {
    final MainController controller;

    Sha1ReplyHandler(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessage(AdMessage message) {
        JSONObject sha1Add = JsonUtils.newObject();
        String dataStr = JsonUtils.getString(message.getData(), "data");
        String sha1 = CommonUtils.sha1(dataStr);
        JsonUtils.put(sha1Add, "sha1", sha1);
        // The result goes back through message.reply rather than as a new message.
        AdMessage sha1Reply = message.reply(sha1Add);
        sha1Reply.send();
    }
}
