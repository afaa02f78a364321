package garvifen;

/**
 * Forwards play calls to the bridge.
 */
class PlayHandler implements MessageHandler {

    final AdBridge bridge;

    PlayHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        // Runs on the caller's thread; the bridge does all the work.
        bridge.play(call);
    }

}
