/*
 * Resumes the ad named in a call through the bridge, skipping calls whose ad isn't loaded.
 */
package garvifen;

class ConditionalResumeHandler implements MessageHandler {

    final AdBridge bridge;

    ConditionalResumeHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        if(bridge.isLoaded(call)) bridge.resumeAd(call);
    }

}
