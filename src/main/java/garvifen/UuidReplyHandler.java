/*
 * Replies to a message with a JSON array of UUIDs under "uuids", generating as many as its
 * "number" field asks for.
 */
package garvifen;

import org.json.JSONArray;
import org.json.JSONObject;

class UuidReplyHandler implements MessageHandler {
    final MainController controller;

    UuidReplyHandler(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessage(AdMessage message) {
        // The count is used as given. For example, a number of 3 asks generateUuids for three
        // UUIDs in a single array.
        int numberOfUUIDs = JsonUtils.getInt(message.getData(), "number");
        JSONObject uuidAdd = JsonUtils.newObject();
        JSONArray uuids = CommonUtils.generateUuids(numberOfUUIDs);
        JsonUtils.put(uuidAdd, "uuids", uuids);
        AdMessage uuidReply = message.reply(uuidAdd);
        uuidReply.send();
    }
}
