package garvifen;

/**
 * Forwards destroy messages to the bridge.
 */
class DestroyHandler implements MessageHandler {

    final AdBridge bridge;

    DestroyHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        // Runs on the caller's thread; the bridge does all the work.
        bridge.destroy(call);
    }

}
