package garvifen;

/**
 * Looks up the active session by id and notifies its listener that it was paused.
 */
class CacheLookupTask implements Runnable {

    final ThreadedCacheHandler parent;
    final AdMessage call;

    CacheLookupTask(ThreadedCacheHandler parent, AdMessage call){
        this.parent = parent;
        this.call = call;
    }

    @Override public void run(){
        String id = JsonUtils.getString(call.getJson(), "id");
        ActiveSession session = (ActiveSession) parent.bridge.activeSessions.get(id);

        // Unknown ids and sessions without a listener are dropped, so no pause is reported for
        // them.
        if(session == null || session.getListener() == null) return;
        session.getListener().onPaused(session);
    }

}
