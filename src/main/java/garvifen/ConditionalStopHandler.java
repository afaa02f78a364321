/*
 * Stops the ad named in a call through the bridge, skipping calls whose ad isn't loaded.
 */
package garvifen;

class ConditionalStopHandler implements MessageHandler {

    final AdBridge bridge;

    ConditionalStopHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        if(bridge.isLoaded(call)) bridge.stopAd(call);
    }

}
