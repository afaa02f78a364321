/*
 * Forwards resume calls to the bridge without the loaded check that ConditionalResumeHandler
 * makes.
 */
package garvifen;

class ResumeHandler2 implements MessageHandler {

    final AdBridge bridge;

    ResumeHandler2(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        bridge.resume(call);
    }

}
