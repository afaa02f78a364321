/*
 * Hands each dispose message to a DisposeTask run through CommonUtils.runInBackground.
 */
package garvifen;

class ThreadedDisposeHandler implements MessageHandler {

    final AdBridge bridge;

    ThreadedDisposeHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        CommonUtils.runInBackground(new DisposeTask(this, call));
    }

}
