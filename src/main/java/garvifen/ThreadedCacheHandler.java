package garvifen;

/**
 * Hands pause notifications to a CacheLookupTask run through CommonUtils.runInBackground.
 */
class ThreadedCacheHandler implements MessageHandler {

    final AdBridge bridge;

    ThreadedCacheHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        // Returns at once; the pause notice reaches the listener later on a background thread.
        CommonUtils.runInBackground(new CacheLookupTask(this, call));
    }

}
