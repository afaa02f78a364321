package garvifen;

/**
 * Forwards preload calls to the bridge.
 */
class PreloadHandler implements MessageHandler {

    final AdBridge bridge;

    PreloadHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        // Runs on the caller's thread; the bridge does all the work.
        bridge.preload(call);
    }

}
