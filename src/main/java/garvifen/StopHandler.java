package garvifen;

/**
 * Forwards stop calls to the bridge.
 */
class StopHandler implements MessageHandler {

    final AdBridge bridge;

    StopHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        // Runs on the caller's thread; the bridge does all the work.
        bridge.stop(call);
    }

}
