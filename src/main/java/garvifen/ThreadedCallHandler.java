package garvifen;

/**
 * Hands each call to a ThreadedCallTask run through CommonUtils.runInBackground.
 */
class ThreadedCallHandler implements MessageHandler {

    final AdBridge bridge;

    ThreadedCallHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        // Returns at once; the call's task runs later on a background thread.
        CommonUtils.runInBackground(new ThreadedCallTask(this, call));
    }

}
