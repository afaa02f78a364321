package garvifen;

/**
 * Forwards load calls to the bridge.
 */
class LoadHandler implements MessageHandler {

    final AdBridge bridge;

    LoadHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        // Runs on the caller's thread; the bridge does all the work.
        bridge.load(call);
    }

}
