package garvifen;

/**
 * Forwards release calls to the bridge.
 */
class ReleaseHandler implements MessageHandler {

    final AdBridge bridge;

    ReleaseHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        // Runs on the caller's thread; the bridge does all the work.
        bridge.release(call);
    }
}
