/*
 * Finds the audio player for the call's id and reports the call's muted flag to its listener as
 * onMuted or onUnmuted.
 */
package garvifen;

import org.json.JSONObject;

/**
 * Handles the mute/unmute events for stream audios.
 */
class MuteStateTask implements Runnable {

    final ThreadedEventHandler parent;
    final AdMessage call;

    MuteStateTask(ThreadedEventHandler parent, AdMessage call){
        this.parent = parent;
        this.call = call;
    }

    @Override public void run(){
        JSONObject json = call.getJson();
        AudioPlayer stream = (AudioPlayer) parent.bridge.audioPlayers.get(JsonUtils.getString(json, "id"));
        boolean muted = JsonUtils.getBoolean(json, "muted");
        AudioConfig cfg = null;
        if(stream != null) cfg = stream.getListener();

        // An unknown id leaves stream null, which fails the instanceof check, so only stream
        // audios with a listener go on.
        if(!(stream instanceof StreamAudio) || cfg == null) return;
        
        // A stream audio's listener must be an AdListener2 here, or this cast throws
        // ClassCastException.
        AdListener2 listener2 = (AdListener2)cfg;

        if(muted) listener2.onMuted((StreamAudio)stream);
        else listener2.onUnmuted((StreamAudio)stream);
    }

}
