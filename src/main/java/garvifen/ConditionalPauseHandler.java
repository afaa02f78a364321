/*
 * Pauses the ad named in a call through the bridge, skipping calls whose ad isn't loaded.
 */
package garvifen;

class ConditionalPauseHandler implements MessageHandler {

    final AdBridge bridge;

    ConditionalPauseHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        if(bridge.isLoaded(call)) bridge.pauseAd(call);
    }

}
