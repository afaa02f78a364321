package garvifen;

/**
 * Forwards connect calls to the bridge.
 */
class ConnectHandler implements MessageHandler {

    final AdBridge bridge;

    ConnectHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        // Runs on the caller's thread; the bridge does all the work.
        bridge.connect(call);
    }

}
