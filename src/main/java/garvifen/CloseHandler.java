package garvifen;

/**
 * Forwards close calls to the bridge.
 */
class CloseHandler implements MessageHandler {

    final AdBridge bridge;

    CloseHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        // Runs on the caller's thread; the bridge does all the work.
        bridge.close(call);
    }

}
