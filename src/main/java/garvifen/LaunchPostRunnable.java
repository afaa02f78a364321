/*
 * Builds a JSON post to MainController.launchUrl whose content is the settings' launch request,
 * and logs it. It then enqueues the post on the controller's request queue as a LaunchPostRequest
 * wrapping a "WebServices.post" message.
 */
package garvifen;

import org.json.JSONObject;

class LaunchPostRunnable implements Runnable {

    final MainController controller;

    LaunchPostRunnable(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        JSONObject postData = JsonUtils.newObject();
        JsonUtils.put(postData, "url", MainController.launchUrl);
        JsonUtils.put(postData, "content_type", "application/json");
        JsonUtils.put(postData, "content", controller.settings.buildLaunchRequest(controller.settings).toString());
        // The launch request is built a second time for this debug line rather than reused from
        // the payload above.
        new LogBuilder().append("Launch: ").append(controller.settings.buildLaunchRequest(controller.settings).toString()).log(LogLevel.DEBUG);
        new LogBuilder().append("Saving Launch to ").append(controller.storage.getFilePath()).append("026ae9c9824b3e483fa6c71fa88f57ae27816141").log(LogLevel.INFO);
        controller.requestQueue.enqueue(new LaunchPostRequest(new AdMessage("WebServices.post", 0, postData), controller));
    }
}
