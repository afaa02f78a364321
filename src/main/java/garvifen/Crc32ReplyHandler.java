/*
 * Replies to a message with the CRC-32 of its "data" string, returned as a long under the key
 * "crc32".
 */
package garvifen;

import org.json.JSONObject;

class Crc32ReplyHandler implements MessageHandler {
    final MainController controller;

    Crc32ReplyHandler(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessage(AdMessage message) {
        // The reply object is named sha1Add but carries only the crc32 value.
        JSONObject sha1Add = JsonUtils.newObject();
        String dataStr = JsonUtils.getString(message.getData(), "data");
        long crc32 = CommonUtils.crc32(dataStr);
        JsonUtils.putLong(sha1Add, "crc32", crc32);
        AdMessage crc32Reply = message.reply(sha1Add);
        crc32Reply.send();
    }
}
