package garvifen;

import java.util.HashMap;

/**
 * Manages audio playing, routing each audio id either to the sound pool or to the stream player.
 */
public class SoundManager {

    private SoundPoolManager soundPool;
    private StreamPlayerManager streamPlayer;

    private HashMap<Integer, Boolean> soundPoolFlags = new HashMap(); //audio file ids mapped to whether sound pool is used for them or not
    String tag;
    private int index;

    SoundManager(String tag, int index){
        this.tag = tag;
        this.index = index;
    }

    /**
     * The managers and pools necessary for playing audios are lazy loaded.  Takes care of loading the file into the sound pool or the stream player based on the "use_sound_pool" flag.
     */
    void load(AdMessage call){
        // Both managers are created together on the first load, so a non-null sound pool means the
        // stream player exists too.
        if(soundPool == null){
            soundPool = new SoundPoolManager(tag, index);
            streamPlayer = new StreamPlayerManager(tag, index);
        }

        int id = JsonUtils.getInt(call.getJson(), "id");

        boolean soundPoolAllowed = JsonUtils.getBoolean(call.getJson(), "use_sound_pool");
        if(soundPoolAllowed){
            // Records each id's route for play, stop, seek and setVolume to read back; loading the
            // same id again overwrites it.
            soundPoolFlags.put(id, true);
            soundPool.load(call);
        }else{
            soundPoolFlags.put(id, false);
            streamPlayer.load(call);
        }
    }

    /**
     * Pauses all audio.
     */
    void pause(){
        // Needs at least one earlier load; before that both managers are null.
        soundPool.getPool().autoPause();
        streamPlayer.pause();
    }

    /**
     * Resumes all audio.
     */
    void resume(){
        // Same rule as pause: load must have run first.
        soundPool.getPool().autoResume();
        streamPlayer.resume();
    }

    /**
     * Plays the audio specified from the call.
     */
    void play(AdMessage call){
        // Only ids passed to load have a flag, and the lookup is unboxed straight into a boolean.
        boolean spool = soundPoolFlags.get(JsonUtils.getInt(call.getJson(), "id"));
        if(spool){
            soundPool.play(call);
        }else{
            streamPlayer.play(call);
        }
    }

    /**
     * Stops the audio specified from the call.
     */
    void stop(AdMessage call){
        boolean spool = soundPoolFlags.get(JsonUtils.getInt(call.getJson(), "id"));
        if(spool){
            soundPool.stop(call);
        }else{
            streamPlayer.stop(call);
        }
    }

    /**
     * Seeks the audio specified from the call.
     */
    void seek(AdMessage call){
        boolean spool = soundPoolFlags.get(JsonUtils.getInt(call.getJson(), "id"));
        if(spool){
            soundPool.seek(call);
        }else{
            streamPlayer.seek(call);
        }
    }

    void setVolume(AdMessage call){
        boolean spool = soundPoolFlags.get(JsonUtils.getInt(call.getJson(), "id"));
        if(spool){
            soundPool.setVolume(call);
        }else{
            streamPlayer.setVolume(call);
        }
    }

    public StreamPlayerManager getStreamPlayer(){
        return streamPlayer;
    }

    public SoundPoolManager getSoundPool(){
        return soundPool;
    }

}
