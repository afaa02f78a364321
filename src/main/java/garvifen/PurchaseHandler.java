/*
 * Handles purchase messages whose "type" is 2 by reporting a product id and the engagement type
 * from the "v4iap" object to the stored ad's listener. Messages of any other type are ignored.
 */
package garvifen;

import org.json.JSONArray;
import org.json.JSONObject;

class PurchaseHandler implements MessageHandler {

	final AdBridge manager;

	PurchaseHandler(AdBridge manager) {
		this.manager = manager;
	}

	@Override
	public void onMessage(final AdMessage message) {
		JSONObject data = message.getData();
		int type = JsonUtils.getInt(data, "type");
		if (type == 2) {
			String key = JsonUtils.getString(data, "id");
			AudioPlayer ad = (AudioPlayer) manager.ads.get(key);
			JSONObject v4iap = JsonUtils.getObject(data, "v4iap");
			JSONArray productIds = JsonUtils.getArray(v4iap, "product_ids");
			// Only the first product id is reported, so ["a","b"] yields "a". If the list is empty
			// or no ad is stored under the key, no callback is made.
			if (ad != null && v4iap != null && productIds.length() > 0) {
				AdListener2 listener = (AdListener2)ad.getListener();
				String productId = JsonUtils.getStringAt(productIds, 0);
				int engagementType = JsonUtils.getInt(v4iap, "engagement_type");
				listener.onPurchase((StreamAudio)ad, productId, engagementType);
			}
		}
	}

}
