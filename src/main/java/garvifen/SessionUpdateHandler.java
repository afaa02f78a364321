/*
 * Handles the session message. It marks the session ready, sends the pending update and install
 * notices, and passes the session id to the ConnectionManager. It also flushes queued events and
 * applies the concurrent request limit.
 */
package garvifen;

import org.json.JSONObject;

class SessionUpdateHandler implements MessageHandler {
    final MainController controller;

    SessionUpdateHandler(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onMessage(AdMessage message) {
        controller.sessionReady = true;
        if (controller.updatePending) {
            JSONObject updateAdd = JsonUtils.newObject();
            JSONObject bundleInfo = JsonUtils.newObject();
            JsonUtils.put(bundleInfo, "app_version", CommonUtils.getAppVersion());
            JsonUtils.put(updateAdd, "app_bundle_info", bundleInfo);
            new AdMessage("AdColony.on_update", 1, updateAdd).send();
            // The update notice goes out once because its flag is cleared here, but installPending
            // is not cleared, so the install notice repeats on each such message while it stays
            // set.
            controller.updatePending = false;
        }

        if (controller.installPending) {
            new AdMessage("AdColony.on_install", 1).send();
        }

        if (ConnectionManager.instance != null) {
            String sessionId = JsonUtils.getString(message.getData(), "app_session_id");
            ConnectionManager.instance.setAppSessionId(sessionId);
        }

        if (EventQueue.hasPendingEvents()) {
            EventQueue.flushEvents();
        }

        // The limit is passed 4 as its default. For example, a value of 6 against a current limit
        // of 4 resets the limit to 6, while an equal value leaves the queue untouched.
        int concurrentRequests = JsonUtils.getIntOrDefault(message.getData(), "concurrent_requests", 4);
        if (concurrentRequests != controller.requestQueue.getLimit()) {
            controller.requestQueue.setLimit(concurrentRequests);
        }
    }
}
