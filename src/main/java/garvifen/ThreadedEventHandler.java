package garvifen;

/**
 * Hands mute state events for stream audios to a MuteStateTask run through CommonUtils.runInBackground.
 */
class ThreadedEventHandler implements MessageHandler {

    final AdBridge bridge;

    ThreadedEventHandler(AdBridge bridge){
        this.bridge = bridge;
    }

    @Override public void onMessage(AdMessage call){
        // Returns at once; the mute state reaches the listener later from a background thread.
        CommonUtils.runInBackground(new MuteStateTask(this, call));
    }

}
